package com.solmerix.Solmerix.billing

import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.subscription.receipts.UnsyncedSubscriptionDataSource
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.skillshareapi.api.models.user.AppUser
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillsharecore.exception.SSExceptionHandler
import com.solmerix.stubs.server.LocalBackend
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Receipt sync: offline receipts wait in the unsynced store and go out at the next sync; the
 * server's final refusals clear them.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionUploadManagerTest {

    private var backend: LocalBackend? = null
    private var mockServer: MockWebServer? = null
    private var online = true

    private val network = object : NetworkStateObserver {
        override fun isNetworkAvailable() = online
        override fun isConnected() = online
        override fun isOnline() = online
        override fun isConnectedToWifi() = online
    }

    private fun receipt(token: String) = Receipt(
        "{\"purchaseToken\":\"$token\"}", "signature", "USD", 99.0, 102, "plan-annual", token, "solmerix.annual"
    )

    @Before
    fun setUp() {
        MixpanelTracker.initialize(RuntimeEnvironment.getApplication(), SSExceptionHandler, Solmerix.getBuildConfiguration())
        Solmerix.getSessionManager().setCurrentUser(AppUser().apply { username = 102 })
    }

    @After
    fun tearDown() {
        backend?.stop()
        mockServer?.shutdown()
    }

    @Test
    fun anOfflineReceiptIsQueuedAndSentAtTheNextSync() {
        val server = LocalBackend.start().also { backend = it }
        ApiConfig.setLocalEndpoint(server.baseUrl())
        ApiConfig.setAuthCookie(server.sessionCookie("guest@solmerix.test"))
        val manager = SubscriptionUploadManager(networkStateObserver = network)

        online = false
        val offline = runBlocking { manager.storeReceipt(receipt("valid-token-2")) }
        assertEquals(SubscriptionUploadManager.StoreReceiptResponse.SyncedToDb, offline)
        assertEquals("valid-token-2", runBlocking { UnsyncedSubscriptionDataSource().suspendGet() }?.googlePlayToken)

        online = true
        val sync = runBlocking { manager.syncUnsyncedReceipt() }

        assertEquals(
            SubscriptionUploadManager.StoreReceiptResponse.SyncedToServer,
            (sync as SubscriptionUploadManager.SyncUnsycnedReceiptResponse.SyncResponse).response
        )
        assertTrue(server.store().subscriptions.any { it.purchaseToken == "valid-token-2" })
        assertTrue(Solmerix.getSessionManager().currentUser.isMember)
        assertNull(runBlocking { UnsyncedSubscriptionDataSource().suspendGet() })
    }

    private fun refusedWith(code: Int, errorCode: Int): SubscriptionUploadManager.StoreReceiptResponse {
        val server = MockWebServer().also { mockServer = it }
        server.enqueue(
            MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody("""{"errors":[{"code":$errorCode,"message":"refused"}]}""")
        )
        server.start()
        ApiConfig.setLocalEndpoint(server.url("/").toString())
        return runBlocking { SubscriptionUploadManager(networkStateObserver = network).storeReceipt(receipt("token")) }
    }

    @Test
    fun anExpiredReceiptIsFinalAndNotKeptForRetry() {
        assertEquals(SubscriptionUploadManager.StoreReceiptResponse.UnrecoverableServerError.ReceiptExpired, refusedWith(400, 293))
        assertNull(runBlocking { UnsyncedSubscriptionDataSource().suspendGet() })
    }

    @Test
    fun anAlreadyClaimedReceiptIsFinalAndNotKeptForRetry() {
        assertEquals(SubscriptionUploadManager.StoreReceiptResponse.UnrecoverableServerError.ReceiptAlreadyClaimed, refusedWith(409, 291))
        assertNull(runBlocking { UnsyncedSubscriptionDataSource().suspendGet() })
    }

    @Test
    fun aServerErrorKeepsTheReceiptForRetry() {
        assertEquals(SubscriptionUploadManager.StoreReceiptResponse.SyncedToDb, refusedWith(500, 0))
        assertEquals("token", runBlocking { UnsyncedSubscriptionDataSource().suspendGet() }?.googlePlayToken)
    }
}
