/*
 * Drives the premium checkout screen under Robolectric, against a freshly started local backend
 * and ShadowBillingStandIn, whose SKU list and next purchase result each test can set. setUp
 * starts the backend and points the API at it with a session cookie. It then sets the current user
 * by username 102 and loads two subscription SKUs, annual then monthly. tearDown resets the shadow
 * and stops the backend. Each test opens the screen through openCheckout, which waits for
 * ViewingPlans. It then checks the view model state, the visible views, the session user's
 * membership and the subscriptions stored on the backend.
 */
package com.solmerix.Solmerix.client.purchase

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ShadowBillingStandIn
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.billing.idleUntil
import com.solmerix.Solmerix.billing.purchase
import com.solmerix.Solmerix.billing.subscriptionSku
import com.solmerix.Solmerix.core_library.usecase.ClientConfig
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillsharecore.exception.SSExceptionHandler
import com.solmerix.stubs.server.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/**
 * The checkout as a signed-in free user reaches it from a locked lesson, on the local backend's
 * plans and the Play Billing stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowBillingStandIn::class])
class PremiumCheckoutTest {

    /**
     * Started in each setUp and stopped in tearDown, so subscriptions and client config written to
     * its store stay within one test.
     */
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        MixpanelTracker.initialize(context, SSExceptionHandler, Solmerix.getBuildConfiguration())
        backend = LocalBackend.start()
        // The endpoint and cookie are set only after the backend starts, because both the base URL
        // and the session come from that running instance.
        ApiConfig.setLocalEndpoint(backend.baseUrl())
        ApiConfig.setAuthCookie(backend.sessionCookie("guest@solmerix.test"))
        // The session user starts as a new AppUser; the tests assert isMember is false until a
        // paid purchase has synced.
        Solmerix.getSessionManager().setCurrentUser(
            com.solmerix.skillshareapi.api.models.user.AppUser().apply { username = 102 }
        )
        // The prices follow Play Billing's micro-units: 99_000_000 / 1_000_000 = 99.00, shown as
        // $99.00. The first test expects annual in the first plan option and monthly in the
        // second, the order listed here.
        ShadowBillingStandIn.setSkuDetailsForTest(
            listOf(
                subscriptionSku("solmerix.annual", "P1Y", 99_000_000, "$99.00"),
                subscriptionSku("solmerix.monthly", "P1M", 13_990_000, "$13.99")
            )
        )
    }

    @After
    fun tearDown() {
        // Resetting the shadow here keeps the SKUs or purchase result one test set from reaching
        // the next, which then sees only what setUp sets.
        ShadowBillingStandIn.resetForTest()
        backend.stop()
    }

    private fun openCheckout(): PremiumCheckoutActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent = PremiumCheckoutActivity.newIntent(PremiumCheckoutActivity.LaunchedVia.VIDEO_CLICKED, context)
        // setup() runs the activity to resumed, but the plans arrive later, so the helper waits
        // for ViewingPlans before tests read plan options or state.
        val activity = Robolectric.buildActivity(PremiumCheckoutActivity::class.java, intent).setup().get()
        idleUntil { activity.viewModel.state.value is PremiumCheckoutViewModel.State.ViewingPlans }
        return activity
    }

    @Test
    fun aPurchaseOverTheStandInEndsUnpaidAndTheUserSeesThePlansAgain() {
        val activity = openCheckout()
        assertEquals("solmerix.annual", activity.firstPlanOption.plan?.sku)
        assertEquals("solmerix.monthly", activity.secondPlanOption.plan?.sku)

        val seen = mutableListOf<PremiumCheckoutViewModel.State>()
        activity.viewModel.state.observeForever { seen.add(it) }
        // A new observer is handed LiveData's current value at once, so clear() drops that first
        // ViewingPlans; any ViewingPlans seen afterwards must follow the click.
        seen.clear()

        activity.findViewById<View>(R.id.premium_checkout_continue_button)!!.performClick()
        // The stand-in ends the flow USER_CANCELED: the page goes back to the plans.
        idleUntil { seen.any { it is PremiumCheckoutViewModel.State.ViewingPlans } }

        // Three checks that the cancel left nothing behind: the content is shown again, the user
        // is no member, and the backend stored no subscription.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.premium_checkout_content)!!.visibility)
        assertFalse(Solmerix.getSessionManager().currentUser.isMember)
        assertTrue(backend.store().subscriptions.isEmpty())
    }

    /** The server's client config turns `mob_trex_and` on, and the app fetches it as it does at start. */
    private fun trialExplainerFlagOnAtTheServer() {
        // Written straight into the backend's store; the app sees it only after the refresh below.
        backend.store().clientConfig["mob_trex_and"] = "on"
        // blockingGet waits for the fetch to finish, so the flag is in place before openCheckout
        // builds the activity.
        ClientConfig().refresh().blockingGet()
    }

    private fun trialExplainer(activity: PremiumCheckoutActivity) = activity.findViewById<View>(R.id.premium_checkout_trial_explainer)!!

    @Test
    fun theTrialExplainerShowsForAUserEligibleForTheTrial() {
        trialExplainerFlagOnAtTheServer()
        // Replaces setUp's SKUs with an annual plan carrying a seven-day free trial (P7D in ISO
        // 8601). With the same flag on, the next test keeps setUp's plans without a trial and
        // expects the explainer hidden.
        ShadowBillingStandIn.setSkuDetailsForTest(
            listOf(
                subscriptionSku("solmerix.annual", "P1Y", 99_000_000, "$99.00", freeTrialPeriod = "P7D"),
                subscriptionSku("solmerix.monthly", "P1M", 13_990_000, "$13.99")
            )
        )
        val activity = openCheckout()

        // The state flag and the rendered visibility are checked separately, so a view that does
        // not follow the state fails here.
        assertTrue((activity.viewModel.state.value as PremiumCheckoutViewModel.State.ViewingPlans).showTrialExplainer)
        assertEquals(View.VISIBLE, trialExplainer(activity).visibility)
        assertFalse(Solmerix.getSessionManager().currentUser.isMember)
    }

    @Test
    fun theTrialExplainerStaysHiddenForAUserNotEligibleForTheTrial() {
        trialExplainerFlagOnAtTheServer()
        val activity = openCheckout()

        assertFalse((activity.viewModel.state.value as PremiumCheckoutViewModel.State.ViewingPlans).showTrialExplainer)
        // GONE, not INVISIBLE: the hidden explainer takes no space in the layout.
        assertEquals(View.GONE, trialExplainer(activity).visibility)
    }

    @Test
    fun aPaidPurchaseIsSyncedAndTheUserBecomesAMember() {
        // Queued before the screen opens, so the next purchase flow ends OK with one annual
        // purchase holding valid-token-1 instead of ending canceled.
        ShadowBillingStandIn.setNextPurchaseFlowResultForTest(
            BillingClient.BillingResponseCode.OK, listOf(purchase("solmerix.annual", "valid-token-1"))
        )
        val activity = openCheckout()

        activity.findViewById<View>(R.id.premium_checkout_continue_button)!!.performClick()
        // Waiting for PurchaseSynced makes the membership and backend checks below run only once
        // the sync has finished.
        idleUntil { activity.viewModel.state.value is PremiumCheckoutViewModel.State.PurchaseSynced }

        assertTrue(Solmerix.getSessionManager().currentUser.isMember)
        // The stored record must carry both this token and the backend's plan id plan-annual for
        // the solmerix.annual SKU.
        assertTrue(backend.store().subscriptions.any { it.purchaseToken == "valid-token-1" && it.planId == "plan-annual" })
    }
}
