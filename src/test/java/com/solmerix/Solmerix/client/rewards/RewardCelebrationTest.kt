package com.solmerix.Solmerix.client.rewards

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.viewpager.widget.ViewPager
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailActivityTest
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The rewards socket as the app starts it (Solmerix.onCreate): it opens once a user is signed in
 * and an activity is in the foreground, and a reward the server pushes shows as a celebration on
 * the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewardCelebrationTest {

    companion object {
        private lateinit var backend: LocalBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.get()
        }

        /** The signed-in member's main screen, once its rewards socket is registered at the server. */
        fun openMainScreen(): MainActivity {
            val start = System.currentTimeMillis()
            val activity = Robolectric.buildActivity(MainActivity::class.java,
                MainActivity.newIntent(Solmerix.getInstance(), false, false)).setup().get()
            // Scarlet opens the socket ten seconds after the screen shows (its foreground throttle); by then the
            // sockets of earlier tests' screens, which get the user's rewards too, have settled.
            until(10, start) { false }
            val before = TestBackend.get().rewardSocketUsers().count { it == 101 }
            assertTrue("the socket registers the user", until(60) { TestBackend.get().rewardSocketUsers().count { it == 101 } > before })
            return activity
        }

        /** Taps [button] on the celebration (a Compose dialog) over [activity] once it shows (and [shown] holds). */
        fun tapCelebrationButton(activity: Activity, button: String, shown: (View) -> Unit = {}) {
            fun Context.activity(): Context = if (this is ContextWrapper && this !is Activity) baseContext.activity() else this
            var content: View? = null
            assertTrue("the celebration shows $button", until(15) {
                // Main screens of earlier tests celebrate the pushed reward too.
                content = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.context.activity() === activity }
                    ?.findViewById(android.R.id.content)
                runCatching { LearningPathDetailActivityTest.texts(content!!) }.getOrNull().orEmpty().contains(button)
            })
            shown(content!!)
            LearningPathDetailActivityTest.clickableHolding(content!!, button).config[SemanticsActions.OnClick].action!!.invoke()
        }

        /** Whether the celebration in [content] draws the stand-in's placeholder (solid #9E9E9E) amid its image. */
        private fun badgeShows(content: View): Boolean {
            val description = content.context.getString(R.string.reward_celebration_image_content_description)
            val image = LearningPathDetailActivityTest.nodes(content)
                .first { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            val middle = image.boundsInWindow.center
            val root = content.rootView
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            // Coil fades the image in from the first draw after it loads, so it is drawn until it shows.
            return until(60) { root.draw(Canvas(picture)); picture.getPixel(middle.x.toInt(), middle.y.toInt()) == 0xFF9E9E9E.toInt() }
        }

        private fun until(seconds: Long, from: Long = System.currentTimeMillis(), done: () -> Boolean): Boolean {
            val end = from + seconds * 1000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
            return done()
        }
    }

    @Before
    fun signIn() {
        TestBackend.restartComposeDispatcher()
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain())
        assertTrue(SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0)
            .test().await(10, TimeUnit.SECONDS))
    }

    @Test
    fun aBadgePushedOverTheSocketIsCelebratedOnTheMainScreenAndOpensMyAchievements() {
        val main = openMainScreen()

        backend.pushReward(101, "badge_complete_a_class", "Class Finisher", "You finished a class", backend.baseUrl() + "images/badge.png", null)
        tapCelebrationButton(main, "View all badges") { assertTrue("the badge image shows", badgeShows(it)) }

        val profile = Robolectric.buildActivity(ProfileActivity::class.java,
            TestBackend.awaitStarted(main, ProfileActivity::class.java)).setup().get()
        assertEquals(1, profile.findViewById<ViewPager>(R.id.fragment_profile_viewpager)!!.currentItem)
    }

    @Test
    fun signedOutNoSocketOpens() {
        Solmerix.getSessionManager().signOut()
        val before = backend.rewardSocketsOpened()
        Robolectric.buildActivity(Activity::class.java).setup()

        // A socket would open some ten seconds after the screen shows (Scarlet's foreground throttle) and, signed
        // out, never register: so the test counts opened sockets, for a little longer than that.
        until(13) { backend.rewardSocketsOpened() > before }
        assertEquals(before, backend.rewardSocketsOpened())
    }
}
