/*
 * An end-to-end Robolectric test. Before each test it points ApiConfig at TestBackend, signs out,
 * then signs in a member with email and password and waits up to ten seconds. The test stores one
 * hidden user in the database and opens the blocked content screen through the settings row. It
 * waits for the view model to list that user, deletes it through its callback, and polls the
 * database until nothing is left.
 */
package com.solmerix.Solmerix.client.blockedContent

import android.os.Looper
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivity
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivityTest
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.start.TestBackend
import com.solmerix.skillshareapi.configuration.ApiConfig
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Blocked content, opened from settings: the blocked items and unblocking one. */
@RunWith(RobolectricTestRunner::class)
class ManageBlockedContentActivityTest {

    /**
     * A getter, so each use fetches the database instance and its DAO again.
     */
    private val dao get() = SolmerixDatabase.getInstance(Solmerix.getContext()).hiddenEntityDao()

    /**
     * Runs block on a new single-thread executor and waits for its result, keeping database calls
     * off the test's main thread.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Before
    fun signIn() {
        val backend = TestBackend.get()
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain())
        // Signing out first means the sign-in starts from no session, whatever an earlier test
        // left behind.
        Solmerix.getSessionManager().signOut()
        assertTrue(SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0)
            .test().await(10, TimeUnit.SECONDS))
    }

    @Test
    fun theBlockedListShowsWhatWasBlockedAndUnblockingRemovesIt() {
        offMain { dao.hide(HiddenEntity("202", "USER", "Omar Teacher")) }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<android.view.View>(R.id.settings_blocked_content)!!.performClick()
        // The screen is built from the intent that the settings click started, so it gets the same
        // extras.
        val started = SettingsActivityTest.nextStarted(settings)
        assertNotNull(started)
        val screen = Robolectric.buildActivity(ManageBlockedContentActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val viewing = runBlocking {
            withTimeout(10_000) {
                // first skips every state until one is Viewing with at least one item; withTimeout
                // fails the test if that takes over ten seconds.
                screen.viewModel.hiddenEntityStateFlow.first { it is ViewState.Viewing && it.items.isNotEmpty() }
            }
        } as ViewState.Viewing
        assertEquals("Omar Teacher", viewing.items.single().title)

        // The deletion finishes asynchronously, so the loop polls the DAO every 20 ms for up to
        // ten seconds, turning the main looper in between. The assertion after it fails if the
        // table is still not empty.
        viewing.items.single().deleteCallback()
        val end = System.currentTimeMillis() + 10_000
        while (offMain { dao.get() }.isNotEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(offMain { dao.get() }.isEmpty())
    }
}
