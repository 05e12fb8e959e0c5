package com.solmerix.Solmerix.client.rewards

import android.app.Activity
import android.os.Looper
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.view.base_activity.presenter.BaseActivityPresenter
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivityView
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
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
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The rewards socket as the app starts it (Solmerix.onCreate): it opens once a user is signed in
 * and an activity is in the foreground, and a reward the server pushes reaches BaseActivity's
 * presenter as a celebration.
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

    private val shown = mutableListOf<DialogState>()
    private val view = object : BaseActivityView {
        override fun showUpdateDialog(isForceUpdate: Boolean) {}
        override fun showReward(dialogState: DialogState) { shown.add(dialogState) }
        override fun navigateToRewards(rewardType: String?) {}
        override fun dismissRewardView() {}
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

    @Test
    fun aRewardPushedOverTheSocketIsCelebrated() {
        Robolectric.buildActivity(Activity::class.java).setup()
        val before = backend.rewardSocketUsers().count { it == 101 }
        val presenter = BaseActivityPresenter()
        presenter.attachToView(view)
        assertTrue("the socket registers the user", until(15) { backend.rewardSocketUsers().count { it == 101 } > before })

        backend.pushReward(101, "badge_complete_a_class", "Class Finisher", "You finished a class", "https://images.invalid/b.png", null)

        assertTrue(until(15) { shown.isNotEmpty() })
        assertEquals("Class Finisher", shown.single().title)
        assertEquals(ButtonText.VIEW_ALL_BADGES, shown.single().buttonText)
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
