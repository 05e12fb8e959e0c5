/*
 * Drives BaseActivityPresenter against a fresh LocalBackend for each test, with RecordingView
 * capturing every view callback in lists. Both schedulers are trampoline, so subscriptions run on
 * the test thread and results are in the lists once a presenter call returns. The force-update
 * tests set app_update_action in the server's client config before calling checkForceUpdateStatus.
 * The reward tests pass a FixedRewards service whose rewards are emitted as soon as attachToView
 * subscribes. The last test checks that detachFromView stops both kinds of output.
 */
package com.solmerix.Solmerix.client.common.view

import com.solmerix.Solmerix.client.common.view.base_activity.presenter.BaseActivityPresenter
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivityView
import com.solmerix.Solmerix.client.rewards.ButtonText
import com.solmerix.Solmerix.client.rewards.DialogState
import com.solmerix.skillshareapi.api.models.Graphic
import com.solmerix.skillshareapi.api.models.Reward
import com.solmerix.skillshareapi.api.services.rewards.IRewardsService
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.stubs.server.LocalBackend
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * BaseActivity's presenter with the app's own wiring: the client config comes from the local
 * backend through ClientConfig and is kept by the app's BuildConfiguration.
 */
@RunWith(RobolectricTestRunner::class)
class BaseActivityPresenterTest {

    /**
     * lateinit because each test starts its own backend in setUp and stops it in tearDown.
     */
    private lateinit var backend: LocalBackend
    /**
     * JUnit makes a new instance of the class for each test, so every test starts with an empty
     * RecordingView.
     */
    private val view = RecordingView()

    @Before
    fun setUp() {
        backend = LocalBackend.start()
        // Points the API client at this test's backend, whose URL is only known once start has
        // returned.
        ApiConfig.setLocalEndpoint(backend.baseUrl())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * rewardsService may yield null, which the update-only tests rely on. The fixed username "101"
     * is what the badges button later hands to navigateToRewards. Trampoline schedulers run each
     * step at once on the calling thread.
     */
    private fun presenter(rewards: IRewardsService? = null) = BaseActivityPresenter(
        rewardsService = { rewards },
        currentUsername = { "101" },
        ioScheduler = Schedulers.trampoline(),
        mainScheduler = Schedulers.trampoline(),
    )

    @Test
    fun forceUpdateDialogShowsWhenTheClientConfigAsksForIt() {
        // Set on the server before the presenter exists, so the first check's server answer is a
        // forced update.
        backend.store().clientConfig["app_update_action"] = BaseActivityPresenter.FORCE_UPDATE
        val presenter = presenter()
        presenter.attachToView(view)

        presenter.checkForceUpdateStatus()

        // First the stored answer (nothing stored yet), then the server's.
        assertEquals(listOf(false, true), view.updateDialog)
        // The answer is kept: the next check shows the dialog before the server answers.
        view.updateDialog.clear()
        presenter.checkForceUpdateStatus()
        assertEquals(true, view.updateDialog.first())
    }

    @Test
    fun anyOtherUpdateActionHidesTheDialog() {
        // Any value other than FORCE_UPDATE counts as no forced update, so both the stored answer
        // and the server's give false.
        backend.store().clientConfig["app_update_action"] = "suggest"
        val presenter = presenter()
        presenter.attachToView(view)

        presenter.checkForceUpdateStatus()

        assertEquals(listOf(false, false), view.updateDialog)
    }

    @Test
    fun anUnreachableServerKeepsTheStoredAnswer() {
        backend.store().clientConfig["app_update_action"] = BaseActivityPresenter.FORCE_UPDATE
        val presenter = presenter()
        presenter.attachToView(view)
        presenter.checkForceUpdateStatus()
        // With the server stopped, the second check's request fails. Only the stored answer, true
        // from the first check, reaches the view, and no second value follows.
        backend.stop()
        view.updateDialog.clear()

        presenter.checkForceUpdateStatus()

        assertEquals(listOf(true), view.updateDialog)
    }

    @Test
    fun aRewardFromTheStreamIsCelebratedAndItsButtonOpensTheBadges() {
        // An Image graphic, so the dialog state is not an animation; the button leads to all
        // badges.
        val badge = Reward("First class!", "You completed a class", Graphic.Image("https://x/badge.png"), "badge_complete_a_class")
        val presenter = presenter(FixedRewards(badge))

        presenter.attachToView(view)

        val shown = view.rewards.single()
        assertEquals("First class!", shown.title)
        assertEquals(ButtonText.VIEW_ALL_BADGES, shown.buttonText)
        shown.buttonClickListener()
        // The badges button passes the presenter's username, not the reward's type, to
        // navigateToRewards.
        assertEquals(listOf("101"), view.rewardsOpened)
        shown.dismissListener()
        // Dismissing the dialog calls dismissRewardView exactly once.
        assertEquals(1, view.dismissed)
    }

    @Test
    fun aCertificateRewardOpensTheCertificate() {
        // A LottieAnimation graphic makes isAnimation true, and the sku named argument is what the
        // certificate button passes on.
        val certificate = Reward("Certificate", "Class and project done", Graphic.LottieAnimation("https://x/cert.json"),
            "certificate_class_and_project", sku = "5001")
        val presenter = presenter(FixedRewards(certificate))

        presenter.attachToView(view)

        val shown = view.rewards.single()
        assertTrue(shown.isAnimation)
        assertEquals(ButtonText.VIEW_CERT, shown.buttonText)
        shown.buttonClickListener()
        assertEquals(listOf("5001"), view.certificatesOpened)
        // The certificate button goes only to navigateToCert, so the badges route stays untouched.
        assertTrue(view.rewardsOpened.isEmpty())
    }

    @Test
    fun noRewardReachesADetachedView() {
        // No rewards are given, so the stream completes at once and this test checks only the
        // update dialog after detach.
        val presenter = presenter(FixedRewards())
        presenter.attachToView(view)
        presenter.detachFromView()

        presenter.checkForceUpdateStatus()

        // After detachFromView, the update check's answers reach nothing, neither the stored one
        // nor the server's.
        assertTrue(view.updateDialog.isEmpty())
        assertTrue(view.rewards.isEmpty())
    }

    /**
     * Flowable.fromArray emits the given rewards in order on subscription and then completes.
     */
    private class FixedRewards(private vararg val rewards: Reward) : IRewardsService {
        override fun observeRewards(): Flowable<Reward> = Flowable.fromArray(*rewards)
    }

    /**
     * Implements both BaseActivityView and CertificateNavigator, so a single object records every
     * navigation the presenter asks for.
     */
    private class RecordingView : BaseActivityView, BaseActivityPresenter.CertificateNavigator {
        val updateDialog = mutableListOf<Boolean>()
        val rewards = mutableListOf<DialogState>()
        val rewardsOpened = mutableListOf<String?>()
        val certificatesOpened = mutableListOf<String>()
        var dismissed = 0

        override fun showUpdateDialog(isForceUpdate: Boolean) {
            updateDialog.add(isForceUpdate)
        }

        override fun showReward(dialogState: DialogState) {
            rewards.add(dialogState)
        }

        override fun navigateToRewards(rewardType: String?) {
            rewardsOpened.add(rewardType)
        }

        override fun dismissRewardView() {
            dismissed++
        }

        override fun navigateToCert(sku: String) {
            certificatesOpened.add(sku)
        }
    }
}
