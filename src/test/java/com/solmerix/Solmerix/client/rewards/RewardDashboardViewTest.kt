/*
 * Tests the achievements dashboard against a local backend under Robolectric. Before each test the
 * API points at the class's backend, any session is signed out and the member signs in again. Each
 * test then hosts a RewardDashboardView in a bare FragmentActivity with open(). It polls with
 * until or waitFor until the view model's state, or the texts in the Compose semantics tree, show
 * what it checks. Two tests start a backend of their own, either to add a certificate without
 * touching the shared store or to stop the server before the screen loads.
 */
package com.solmerix.Solmerix.client.rewards

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.WebActivity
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

/** The achievements page as the profile's pager shows it: a RewardDashboardView in an activity. */
@RunWith(RobolectricTestRunner::class)
class RewardDashboardViewTest {

    /**
     * Holds the backend and the polling helpers; the backend is fetched once per class in
     * startBackend.
     */
    companion object {
        private lateinit var backend: LocalBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.get()
        }

        /** The texts a Compose screen shows, from its semantics tree. */
        fun texts(view: View): List<String> {
            // Expects the view's first child to be the Compose root, which the cast requires. The
            // unmerged tree reports each Text node on its own, in depth-first order: a heading
            // above a card yields the heading first.
            val root = ((view as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
            val out = mutableListOf<String>()
            fun walk(node: SemanticsNode) {
                // The Text property holds a list of annotated strings, and nodes without it add
                // nothing.
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                node.children.forEach { walk(it) }
            }
            walk(root)
            return out
        }

        /**
         * Each round runs 20 ms of main-looper time and then sleeps 20 ms of real time, so work on
         * other threads can finish. After 10 s it returns the last check, false rather than
         * throwing, and callers wrap it in assertTrue.
         */
        fun until(done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            return done()
        }

        /**
         * Unlike until, this idles before reading, so every read sees the latest composition. On
         * timeout it returns the texts shown then, so the caller's contains check fails.
         */
        fun waitFor(view: View, text: String): List<String> {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                val shown = texts(view)
                if (shown.contains(text)) return shown
                Thread.sleep(20)
            }
            return texts(view)
        }
    }

    @Before
    fun signIn() {
        TestBackend.restartComposeDispatcher()
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain())
        // Signing out first means the sign-in below starts with no user. await(10, SECONDS) is
        // true only if the sign-in completes within that time.
        Solmerix.getSessionManager().signOut()
        assertTrue(SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0)
            .test().await(10, TimeUnit.SECONDS))
    }

    private fun open(): RewardDashboardView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dashboard = RewardDashboardView()
        // commitNow attaches the fragment synchronously, so its view and view model exist when
        // open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, dashboard).commitNow()
        return dashboard
    }

    @Test
    fun theDashboardShowsTheUsersCertificateAndBadgesFromTheServer() {
        val dashboard = open()

        // State can arrive before the grid is composed, so the test waits for the badges and then
        // for the heading text.
        assertTrue(until { dashboard.viewModel.state.value.lifetime.isNotEmpty() })
        assertTrue(waitFor(dashboard.requireView(), "Certificates").contains("Certificates"))
        // What the grid draws: the server's certificate and badges, in the screen's state.
        val state = dashboard.viewModel.state.value
        assertEquals(listOf(backend.store().course(5001).title), state.certificates.map { it.certificate.title })
        assertEquals(listOf("Class Finisher", "First Project"), state.lifetime.map { it.badge.baseBadgeData.title })
        assertEquals(listOf("Three Classes"), state.milestone.map { it.badge.baseBadgeData.title })
        assertEquals(listOf("First Like"), state.community.map { it.badge.baseBadgeData.title })
        // A badge's card opens its detail dialog.
        val badge = state.lifetime.first()
        // Calling the card's listener directly should set the dialog in the state. dialog!! throws
        // if no dialog was opened.
        badge.cardClickListener()
        assertEquals(badge.badge, dashboard.viewModel.state.value.dialog!!.badge)
    }

    @Test
    fun aCertificateOpensItsPageFromTheServerInWebActivity() {
        val dashboard = open()
        assertTrue(until { dashboard.viewModel.state.value.certificates.isNotEmpty() })
        val card = dashboard.viewModel.state.value.certificates.single()

        card.clickListener()
        val host = shadowOf(dashboard.requireActivity())
        // The start is recorded once the looper runs the click's work, so it is polled rather than
        // read at once.
        assertTrue(until { host.peekNextStartedActivity() != null })
        val started = host.nextStartedActivity

        assertEquals(WebActivity::class.java.name, started.component!!.className)
        val url = started.getStringExtra(WebActivity.EXTRA_URL)!!
        val cert = backend.store().certificates.single { it.userId == 101 }
        assertEquals(backend.baseUrl() + "certificates/m/" + cert.id + "?via=dashboard-certificate-card", url)
        // The page the WebView loads: the certificate's class, as the server has it.
        val page = java.net.URL(url).readText()
        assertTrue(page.contains(backend.store().course(cert.courseSku).title))
    }

    @Test
    fun aNewCertificateShowsTheTimeItWasEarned() {
        val fresh = LocalBackend.start()
        try {
            // The next test's signIn points the endpoint back at the shared backend after this one
            // stops its own server.
            ApiConfig.setLocalEndpoint(fresh.baseUrl(), fresh.auth0Domain())
            assertTrue(SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0)
                .test().await(10, TimeUnit.SECONDS))
            val cert = fresh.store().complete(101, 5003)
            val dashboard = open()

            // Two certificates: the one completed just above and one other in this backend's
            // store.
            assertTrue(until { dashboard.viewModel.state.value.certificates.size == 2 })
            val shown = dashboard.viewModel.state.value.certificates.single { it.certificate.id == cert.id }
            // issuedAt is an ISO-8601 instant. The state's dateMillis must equal it in epoch
            // milliseconds, with no shift or rounding.
            assertEquals(java.time.Instant.parse(cert.issuedAt).toEpochMilli(), shown.certificate.dateMillis)
        } finally {
            fresh.stop()
        }
    }

    @Test
    fun aServerThatStopsAnsweringShowsTheOfflineState() {
        val gone = LocalBackend.start()
        ApiConfig.setLocalEndpoint(gone.baseUrl(), gone.auth0Domain())
        assertTrue(SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0)
            .test().await(10, TimeUnit.SECONDS))
        // The session is made while the server runs. Stopping the server afterwards makes only the
        // dashboard's own requests fail.
        gone.stop()

        val dashboard = open()

        assertTrue(waitFor(dashboard.requireView(), "You're offline").contains("You're offline"))
        assertTrue(dashboard.viewModel.state.value.isOffline)
    }
}
