/*
 * Tests the subscription API calls against two servers. LocalBackend, a local server with its own
 * store, serves the plan list and a successful receipt upload. MockWebServer answers one queued
 * error body, which checks how error codes map to RestApiException types. Each helper points
 * ApiConfig at its server and records it, so tearDown stops whichever was started.
 */
package com.solmerix.Solmerix.billing

import com.solmerix.Solmerix.core_library.usecase.subscription.GetSubscriptionPlans
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionReceipt
import com.solmerix.skillshareapi.api.services.subscription.SubscriptionReceiptApi
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillshareapi.okhttp.RestApiException
import com.solmerix.stubs.server.LocalBackend
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The server side of the checkout: the plans the page offers and the receipt upload's answers.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionApiTest {

    private var backend: LocalBackend? = null
    private var mockServer: MockWebServer? = null

    @After
    fun tearDown() {
        backend?.stop()
        mockServer?.shutdown()
    }

    /**
     * The backend is recorded for tearDown, and then the API endpoint is switched to its URL.
     */
    private fun localBackend(): LocalBackend = LocalBackend.start().also {
        backend = it
        ApiConfig.setLocalEndpoint(it.baseUrl())
    }

    @Test
    fun thePlansComeFromTheServer() {
        localBackend()

        val plans = GetSubscriptionPlans().invoke().blockingGet()

        // The order is checked as well as the contents: monthly comes before annual.
        assertEquals(listOf("solmerix.monthly", "solmerix.annual"), plans.map { it.sku })
        assertEquals(listOf("plan-monthly", "plan-annual"), plans.map { it.planId })
    }

    @Test
    fun aReceiptMakesTheUserAMemberAndTheServerAnswersWithTheUser() {
        val server = localBackend()
        // The upload is made with the session cookie of the user the local server knows by that
        // email.
        ApiConfig.setAuthCookie(server.sessionCookie("guest@solmerix.test"))

        val response = SubscriptionReceiptApi(SubscriptionReceiptApi.Service::class.java)
            .create(SubscriptionReceipt(102, "plan-annual", "valid-token-1", "solmerix.annual"))
            .blockingGet()

        assertTrue(response.embedded.user.isMember)
        // The server's store is checked as well as the response: the uploaded token must be saved
        // as a subscription.
        assertTrue(server.store().subscriptions.any { it.purchaseToken == "valid-token-1" })
    }

    /**
     * Queues one response with the given HTTP status and an errors array holding errorCode, then
     * uploads a receipt. materialize turns the failure into a notification, so blockingGet returns
     * it instead of throwing. The assertion then checks that a value was not emitted.
     */
    private fun answer(code: Int, errorCode: Int): Throwable {
        val server = MockWebServer().also { mockServer = it }
        server.enqueue(
            MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json")
                .setBody("""{"errors":[{"code":$errorCode,"message":"refused"}]}""")
        )
        server.start()
        ApiConfig.setLocalEndpoint(server.url("/").toString())
        val result = SubscriptionReceiptApi(SubscriptionReceiptApi.Service::class.java)
            .create(SubscriptionReceipt(102, "plan-annual", "token", "solmerix.annual"))
            .materialize()
            .blockingGet()
        assertFalse(result.isOnNext)
        return result.error!!
    }

    @Test
    fun anExpiredReceiptIsRefusedAsExpired() {
        // Status 400 with code 293 gives ReceiptExpired. The same status with 294 below gives
        // InvalidPurchaseToken, so the type follows the body's code and not only the status.
        assertTrue(answer(400, 293) is RestApiException.ReceiptExpired)
    }

    @Test
    fun aClaimedReceiptIsRefusedAsAlreadyClaimed() {
        // A 409 carrying code 291 gives ReceiptAlreadyClaimed.
        assertTrue(answer(409, 291) is RestApiException.ReceiptAlreadyClaimed)
    }

    @Test
    fun anUnknownTokenIsRefusedAsInvalid() {
        assertTrue(answer(400, 294) is RestApiException.InvalidPurchaseToken)
    }
}
