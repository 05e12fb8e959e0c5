package com.solmerix.Solmerix.client.rewards

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.blockedContent.ManageBlockedContentActivity
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.start.TestBackend
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.stubs.server.LocalBackend
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The rewards socket as the app starts it (Solmerix.onCreate): it opens once a user is signed in
 * and an activity is in the foreground, and a reward the server pushes shows BaseActivity's
 * celebration dialog.
 */
@RunWith(RobolectricTestRunner::class)
class RewardCelebrationTest {

    companion object {
        private lateinit var backend: LocalBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.get()
        }
    }

    @Before
    fun signIn() {
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain())
        assertTrue(SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0)
            .test().await(10, TimeUnit.SECONDS))
    }

    private fun until(seconds: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return done()
    }

    /** The texts of the dialog on top: the celebration's Compose window. */
    private fun dialogTexts(): List<String> {
        val window = ShadowDialog.getLatestDialog()?.window ?: return emptyList()
        fun find(view: View): View? = if (view is RootForTest) view.parent as View
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(window.decorView)?.let { RewardDashboardViewTest.texts(it) } ?: emptyList()
    }

    @Test
    fun aRewardPushedOverTheSocketShowsTheCelebrationDialog() {
        val before = backend.rewardSocketUsers().count { it == 101 }
        // A screen on BaseActivity's layout (the main screen keeps no celebration view): settings' blocked content.
        Robolectric.buildActivity(ManageBlockedContentActivity::class.java).setup()
        assertTrue("the socket registers the user", until(15) { backend.rewardSocketUsers().count { it == 101 } > before })

        backend.pushReward(101, "badge_complete_a_class", "Class Finisher", "You finished a class", "https://images.invalid/b.png", null)

        assertTrue(until(15) { dialogTexts().contains("Class Finisher") })
        assertTrue(dialogTexts().containsAll(listOf("You finished a class", "View all badges")))
    }

    @Test
    fun signedOutNoSocketOpens() {
        Solmerix.getSessionManager().signOut()
        val before = backend.rewardSocketUsers().size
        Robolectric.buildActivity(Activity::class.java).setup()

        until(3) { backend.rewardSocketUsers().size > before }
        assertTrue(backend.rewardSocketUsers().size <= before)
    }
}
