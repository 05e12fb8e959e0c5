/*
 * Robolectric tests of the saved learning paths screen as reached from the main screen's avatar
 * tab: its list opens a path's detail screen, and unsaving a path removes the enrollment on the
 * local backend and leaves the empty page. One backend serves the whole class, and each test
 * starts from a signed-in member with no enrollments. openFromTheAvatarTab walks the real
 * navigation. Robolectric only records the activities an activity starts, so the helper captures
 * each started intent and builds the next activity from it.
 */
package com.solmerix.Solmerix.feature.savedlearningpaths

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.main.tabs.my_courses.MyCoursesFragment
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailActivity
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailActivityTest.Companion.click
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailActivityTest.Companion.texts
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailActivityTest.Companion.until
import com.solmerix.Solmerix.start.TestBackend
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.stubs.server.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The saved learning paths page as the avatar tab's hub opens it. */
@RunWith(RobolectricTestRunner::class)
class SavedLearningPathsActivityTest {

    companion object {
        /**
         * Shared by all tests of the class; startBackend assigns it before any test runs.
         */
        private lateinit var backend: LocalBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // TestBackend.get starts the backend once per JVM and sets the endpoint property the
            // app reads at launch, so this has to run before any activity is built.
            backend = TestBackend.get()
        }
    }

    @Before
    fun signIn() {
        // Runs first so that a Compose dispatch lost at the end of an earlier test cannot stop
        // this test's screens from recomposing.
        TestBackend.restartComposeDispatcher()
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain())
        // Signing out and then clearing the enrollment store means each test sees only the saved
        // paths it adds itself.
        Solmerix.getSessionManager().signOut()
        backend.store().learningPathEnrollments.clear()
        // await returns false if sign-in has not finished within ten seconds, which fails the test
        // here rather than later in a screen.
        assertTrue(SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0)
            .test().await(10, TimeUnit.SECONDS))
    }

    private fun openFromTheAvatarTab(): SavedLearningPathsActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get()
        main.selectTab(MainActivity.AVATAR_TAB)
        // Idling the main looper lets the tab switch's fragment transaction run; single() then
        // fails unless exactly one MyCoursesFragment is attached.
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MyCoursesFragment>().single()
        // The hub takes clicks once it has loaded (its header shows the user's name).
        assertTrue(until { tab.nameView.text.isNotEmpty() })
        tab.requireView().findViewById<View>(R.id.my_courses_saved_learning_paths)!!.performClick()
        var started: Intent? = null
        // The lambda stores the popped intent and also reports whether there was one, so until
        // stops at the first start.
        assertTrue(until { started = shadowOf(main).nextStartedActivity; started != null })
        assertEquals(SavedLearningPathsActivity::class.java.name, started!!.component!!.className)
        // The saved paths activity is built from the captured intent, so it gets the extras the
        // hub put there.
        return Robolectric.buildActivity(SavedLearningPathsActivity::class.java, started).setup().get()
    }

    @Test
    fun theHubOpensTheSavedPathsWhichOpenTheirDetail() {
        // Seeded before the screen opens because the list loads from the backend when the screen
        // starts.
        backend.store().learningPathEnrollments.add("101:lp-1")
        val activity = openFromTheAvatarTab()
        val view = activity.findViewById<View>(android.R.id.content)!!
        assertTrue(until { texts(view).contains("Start Drawing") })

        // The card (the outermost clickable element holding the title) opens the path's detail.
        val card = com.solmerix.Solmerix.feature.learningpath.LearningPathDetailActivityTest.Companion
            .clickableHolding(view, "Start Drawing")
        // Runs the card's Compose click action directly instead of sending touch events.
        card.config[SemanticsActions.OnClick].action!!.invoke()
        var started: Intent? = null
        assertTrue(until { started = shadowOf(activity).nextStartedActivity; started != null })
        assertEquals(LearningPathDetailActivity::class.java.name, started!!.component!!.className)
        // The detail screen gets its path id from the lp_id extra; "lp-1" is the path part of the
        // seeded entry "101:lp-1".
        assertEquals("lp-1", started!!.getStringExtra("lp_id"))
    }

    @Test
    fun unsavingAPathFromTheListUnenrollsOnTheServerAndNoSavedPathsShowTheEmptyPage() {
        backend.store().learningPathEnrollments.add("101:lp-1")
        val activity = openFromTheAvatarTab()
        val view = activity.findViewById<View>(android.R.id.content)!!
        assertTrue(until { texts(view).contains("Start Drawing") })

        click(view, "Save")
        // Unsaving is checked in the backend's own store, so it is the server call that is tested,
        // not only the list.
        assertTrue(until { backend.store().learningPathEnrollments.isEmpty() })

        // A new visit to the screen reloads from the backend, which now has no enrollments, so it
        // shows the empty page text.
        val empty = openFromTheAvatarTab()
        assertTrue(until { texts(empty.findViewById(android.R.id.content)!!).contains("Learning paths you save show here.") })
    }
}
