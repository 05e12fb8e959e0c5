/*
 * Checks that a purchase receipt left in UnsyncedSubscriptionDataSource is handled when
 * MainActivity starts under Robolectric. Each test instance has its own local server. Each test
 * signs a guest in, stores a receipt with a chosen token, builds the activity, then polls with
 * idleUntil. A token the server accepts must appear among the server's subscriptions and then be
 * cleared locally. A refused token must be cleared without ever appearing there. The sign-in and
 * stored receipt must be in place before the activity is built.
 */
package com.solmerix.Solmerix.client.main

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.billing.idleUntil
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.core_library.data_source.subscription.receipts.UnsyncedSubscriptionDataSource
import com.solmerix.Solmerix.core_library.data_source.subscription.receipts.UnsyncedSubscriptionDataSource.UnsyncedPurchaseData
import com.solmerix.skillshareapi.api.models.user.AppUser
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.stubs.server.LocalBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen uploads, at its start, a purchase receipt that earlier did not reach the server. */
@RunWith(RobolectricTestRunner::class)
class MainPresenterReceiptSyncTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server. The API is
     * pointed at that server's base URL before the test body runs, and tearDown stops the server.
     */
    private val backend = LocalBackend.start().also { ApiConfig.setLocalEndpoint(it.baseUrl()) }

    @After
    fun tearDown() = backend.stop()

    private fun signInGuestWithUnsyncedReceipt(token: String) {
        // The cookie and the signed-in user both name the same guest, so the server's session and
        // the app's current user agree.
        ApiConfig.setAuthCookie(backend.sessionCookie("guest@solmerix.test"))
        // The 102 set as username here is the same number passed to the receipt below.
        Solmerix.getSessionManager().signIn(AppUser("guest@solmerix.test", null, null, "en-US").apply { username = 102 }, 1)
        // The put is blocked on, so the receipt is stored before openMainScreen builds the
        // activity.
        runBlocking(Dispatchers.IO) {
            UnsyncedSubscriptionDataSource().suspendPut(
                UnsyncedPurchaseData("{}", "signature", "USD", 99.99, 102, "plan-annual", token, "solmerix.annual")
            )
        }
    }

    /**
     * setup() takes the activity through create, start and resume, which is where the sync is
     * expected to begin.
     */
    private fun openMainScreen() {
        Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup()
    }

    /**
     * A fresh data source is made on every read, so each poll sees the current stored value. Null
     * means no receipt is waiting.
     */
    private fun storedReceipt() = runBlocking(Dispatchers.IO) { UnsyncedSubscriptionDataSource().suspendGet() }

    @Test
    fun anUnsyncedReceiptReachesTheServerWhenTheMainScreenOpens() {
        signInGuestWithUnsyncedReceipt("valid-token-1")

        openMainScreen()

        // Both waits poll. First the server must hold this token, then the local copy must be
        // gone. A receipt that is cleared without reaching the server therefore times out on the
        // first wait.
        idleUntil { backend.store().subscriptions.any { it.purchaseToken == "valid-token-1" } }
        idleUntil { storedReceipt() == null }
    }

    @Test
    fun aReceiptTheServerRefusesIsDroppedWithoutMembership() {
        signInGuestWithUnsyncedReceipt("expired-token-1")

        openMainScreen()

        // Waiting for the local receipt to go marks that the refusal was handled. Only after that
        // is the server checked for the token's absence, because checking earlier would pass
        // trivially.
        idleUntil { storedReceipt() == null }
        assertTrue(backend.store().subscriptions.none { it.purchaseToken == "expired-token-1" })
        assertNull(storedReceipt())
    }
}
