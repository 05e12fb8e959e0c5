/*
 * Robolectric tests of BillingService in which ShadowBillingStandIn supplies the billing client's
 * answers. Each test sets SKU details, the next purchase flow result or the setup code. It then
 * runs a suspend call on the main looper through awaitOnMain and checks the result, or the updates
 * gathered from purchasesUpdatedFlow. The shadow holds its answers in static fields, so tearDown
 * resets it and cancels the collecting scope, keeping one test's answers from reaching the next.
 */
package com.solmerix.Solmerix.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ShadowBillingStandIn
import com.solmerix.Solmerix.application.Solmerix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowBillingStandIn::class])
class BillingServiceTest {

    /**
     * Collectors run on the main dispatcher, so they only advance while idleUntil or awaitOnMain
     * turns the main looper.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        scope.cancel()
        ShadowBillingStandIn.resetForTest()
    }

    /**
     * The collector is launched before any billing call. It runs only when the looper turns, and
     * the returned list fills as updates arrive.
     */
    private fun collectUpdates(service: BillingService): MutableList<PurchasesUpdatedResponse?> {
        val updates = mutableListOf<PurchasesUpdatedResponse?>()
        scope.launch { service.purchasesUpdatedFlow.collect { updates.add(it) } }
        return updates
    }

    @Test
    fun purchaseOverTheStandInEndsUnpaid() {
        // 99_000_000 micros is the price 99.00 in millionths of the currency unit.
        ShadowBillingStandIn.setSkuDetailsForTest(listOf(subscriptionSku("solmerix.annual", "P1Y", 99_000_000, "$99.00")))
        // This test uses the service the application holds; the others build their own
        // BillingService.
        val service = Solmerix.getBillingService()
        val updates = collectUpdates(service)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val launched = awaitOnMain { service.launchBillingFlow(activity, "solmerix.annual") }
        idleUntil { updates.isNotEmpty() }

        // The launch reports Success even though nothing is paid. With no flow result set, the
        // shadow ends the flow USER_CANCELED, which reaches the flow as Cancelled.
        assertEquals(LaunchBillingFlowResult.Success, launched)
        assertEquals(listOf(PurchasesUpdatedResponse.Cancelled), updates)
        // Nothing was paid, so there is no subscription and the purchase query answers Success
        // with an empty list.
        assertFalse(awaitOnMain { service.isSubscribed() })
        val purchases = awaitOnMain { service.queryPurchases() } as QueryPurchasesResponse.Success
        assertTrue(purchases.purchases.isEmpty())
    }

    @Test
    fun aPaidPurchaseReachesTheFlowWithItsSkuAndToken() {
        ShadowBillingStandIn.setSkuDetailsForTest(listOf(subscriptionSku("solmerix.annual", "P1Y", 99_000_000, "$99.00")))
        // This result holds for one flow only: the shadow's endPurchaseFlow puts it back to
        // USER_CANCELED once it is used.
        ShadowBillingStandIn.setNextPurchaseFlowResultForTest(
            BillingClient.BillingResponseCode.OK, listOf(purchase("solmerix.annual", "valid-token-1"))
        )
        val service = BillingService()
        val updates = collectUpdates(service)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        awaitOnMain { service.launchBillingFlow(activity, "solmerix.annual") }
        idleUntil { updates.isNotEmpty() }

        val data = (updates.single() as PurchasesUpdatedResponse.Success).purchaseData
        assertEquals("solmerix.annual", data.sku)
        assertEquals("valid-token-1", data.token)
        // 1 is Purchase.PurchaseState.PURCHASED, the state the purchase helper uses by default.
        assertEquals(1, data.purchaseState)
    }

    @Test
    fun moreThanOnePurchaseInOneUpdateIsAnError() {
        ShadowBillingStandIn.setSkuDetailsForTest(listOf(subscriptionSku("solmerix.annual", "P1Y", 99_000_000, "$99.00")))
        // Two purchases in a single OK update; the service reports TooManyPurchasesFound instead
        // of choosing one of them.
        ShadowBillingStandIn.setNextPurchaseFlowResultForTest(
            BillingClient.BillingResponseCode.OK,
            listOf(purchase("solmerix.annual", "valid-token-1"), purchase("solmerix.monthly", "valid-token-2"))
        )
        val service = BillingService()
        val updates = collectUpdates(service)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        awaitOnMain { service.launchBillingFlow(activity, "solmerix.annual") }
        idleUntil { updates.isNotEmpty() }

        assertTrue(updates.single() is PurchasesUpdatedResponse.Error.TooManyPurchasesFound)
    }

    @Test
    fun aSkuThePlayStoreDoesNotKnowCannotBeBought() {
        // No SKU details are set, so the SKU lookup finds nothing and the launch fails before any
        // flow starts.
        val service = BillingService()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val launched = awaitOnMain { service.launchBillingFlow(activity, "solmerix.annual") }

        assertTrue(launched is LaunchBillingFlowResult.Error.FailedToFetchSkus)
    }

    @Test
    fun freeTrialEligibilityFollowsTheTrialPeriodPlayReports() {
        val service = BillingService()
        // With no details for the SKU, the answer is still Success, but not eligible.
        val noTrial = awaitOnMain { service.isEligibleForFreeTrial(listOf("solmerix.annual")) }
        assertFalse((noTrial as EligibleForFreeTrialResponse.Success).eligible)

        // The details now carry a trial period of P7D, seven days, and the same query becomes
        // eligible.
        ShadowBillingStandIn.setSkuDetailsForTest(listOf(subscriptionSku("solmerix.annual", "P1Y", 99_000_000, "$99.00", "P7D")))
        val trial = awaitOnMain { service.isEligibleForFreeTrial(listOf("solmerix.annual")) }
        assertTrue((trial as EligibleForFreeTrialResponse.Success).eligible)
    }

    @Test
    fun billingThatCannotConnectAnswersErrorsNotEligibility() {
        // Setup fails with BILLING_UNAVAILABLE. The calls that return responses answer
        // FailedToConnectToBilling, while isSubscribed throws GooglePlayBillingException, which
        // runCatching captures for the assertion.
        ShadowBillingStandIn.setSetupResponseCodeForTest(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
        val service = BillingService()

        val trial = awaitOnMain { service.isEligibleForFreeTrial(listOf("solmerix.annual")) }
        val purchases = awaitOnMain { service.queryPurchases() }
        val subscribed = awaitOnMain { runCatching { service.isSubscribed() } }

        assertTrue(trial is EligibleForFreeTrialResponse.Error.FailedToConnectToBilling)
        assertTrue(purchases is QueryPurchasesResponse.Error.FailedToConnectToBilling)
        assertTrue(subscribed.exceptionOrNull() is GooglePlayBillingException)
    }
}
