/*
 * Robolectric tests for LearningPathDetailActivity against the local backend, covering the path
 * screen, saving and unsaving a path and its classes, opening a class, sharing, restoring and bad
 * ids. The companion's helpers walk the Compose semantics tree under the activity's content view
 * to read texts and fire click actions. until polls a condition while advancing the main looper
 * and letting background work run. Each test points the API at the local backend, clears saved
 * paths and signs in before it opens the screen. The assertions read the backend store, toasts and
 * the activity's ViewModel state.
 */
package com.solmerix.Solmerix.feature.learningpath

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.start.TestBackend
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.stubs.server.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import java.util.concurrent.TimeUnit

/** A learning path as a home card opens it (its launch intent), on the local backend's path lp-1. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LearningPathDetailActivityTest {

    companion object {
        private lateinit var backend: LocalBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.get()
        }

        /**
         * Returns every node of the unmerged semantics tree in depth-first order, each parent
         * before its children, which is what lets the searches below call the first match the
         * outermost.
         */
        fun nodes(view: View): List<SemanticsNode> {
            // The Compose root under the content view (a ComposeView holds it).
            var host: View = view
            // Follows first children only, so the Compose root must sit on that chain of single
            // first children.
            while (host !is RootForTest) host = (host as ViewGroup).getChildAt(0)
            val root = (host as RootForTest).semanticsOwner.unmergedRootSemanticsNode
            val out = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                out += node
                node.children.forEach { walk(it) }
            }
            walk(root)
            return out
        }

        /**
         * Each node's Text property is a list of strings; the lists of all nodes are joined in
         * tree order, and nodes without text add nothing.
         */
        fun texts(view: View): List<String> =
            nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

        /** Clicks the element described as [description] (an icon's content description). */
        fun click(view: View, description: String) {
            // True when this node or any node below it has a content description containing the
            // given text.
            fun described(node: SemanticsNode): Boolean =
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(description) ||
                    node.children.any { described(it) }
            fun target(node: SemanticsNode): Boolean = node.config.getOrNull(SemanticsActions.OnClick) != null && described(node)
            fun holdsTarget(node: SemanticsNode): Boolean = node.children.any { target(it) || holdsTarget(it) }
            // The first innermost clickable element holding the description (an icon, or its button, not the card
            // around it): a path's own icon comes before its classes' cards.
            val node = nodes(view).first { target(it) && !holdsTarget(it) }
            // Calls the click lambda directly, with no touch event or layout hit test.
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }

        /** The outermost clickable element whose texts hold [text] (a card, say). */
        fun clickableHolding(view: View, text: String): SemanticsNode {
            // A node holds the text when it or a node below it has a text exactly equal to it.
            fun holds(node: SemanticsNode): Boolean =
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || node.children.any { holds(it) }
            // The first match in depth-first order is the outermost clickable node holding the
            // text, because a parent comes before its children.
            return nodes(view).first { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }
        }

        fun until(done: () -> Boolean): Boolean {
            // done() is asked once a round: it may take what it checks (a started activity, say).
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                if (done()) return true
                // Runs main-looper tasks due within the next 20 ms, and the sleep gives background
                // threads such as network calls time to finish.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            return done()
        }
    }

    @Before
    fun signIn() {
        TestBackend.restartComposeDispatcher()
        // Points the app's API at the local backend's address before signing in.
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain())
        Solmerix.getSessionManager().signOut()
        // Clears saved paths so the save test starts with lp-1 not saved.
        backend.store().learningPathEnrollments.clear()
        assertTrue(SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0)
            .test().await(10, TimeUnit.SECONDS))
    }

    /**
     * setup() takes the activity through create, start and resume, so its Compose content is laid
     * out.
     */
    private fun open(id: String): LearningPathDetailActivity =
        Robolectric.buildActivity(
            LearningPathDetailActivity::class.java,
            LearningPathDetailActivity.createIntent(Solmerix.getInstance(), id, "member-home-RecommendedLearningPathsSection")
        ).setup().get()

    /**
     * android.R.id.content is the parent of the Compose content that nodes() searches from.
     */
    private fun content(activity: LearningPathDetailActivity): View = activity.findViewById(android.R.id.content)!!

    @Test
    fun aPathShowsItsClassesAndIsSavedAndUnsavedOnTheServer() {
        val activity = open("lp-1")
        val view = content(activity)
        // Waits for the path's title text, which shows the loaded path has been drawn.
        assertTrue(until { texts(view).contains("Start Drawing") })
        val shown = texts(view)
        // The timeline: each class with what the path says about it.
        assertTrue(shown.contains(backend.store().course(5001).title))
        assertTrue(shown.contains("Warm up with everyday objects."))
        assertTrue(shown.contains(backend.store().course(5002).title))

        // The first press saves the path; the backend's enrollment set then holds the "101:lp-1"
        // entry and a toast confirms it.
        click(view, "Save learning path")
        assertTrue(until { backend.store().learningPathEnrollments.contains("101:lp-1") })
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "Learning path saved" })
        assertTrue(until { (activity.viewModel.state.value as LearningPathDetailState.LearningPathDetail).learningPath.isEnrolled })

        // The same icon pressed again removes the saved path.
        click(view, "Save learning path")
        assertTrue(until { !backend.store().learningPathEnrollments.contains("101:lp-1") })
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "Learning path removed from saved" })
    }

    @Test
    @Config(qualifiers = "h1200dp") // the class cards below the path's header in view
    fun aClassOfThePathIsSavedAndOpens() {
        val activity = open("lp-1")
        val view = content(activity)
        assertTrue(until { activity.viewModel.state.value is LearningPathDetailState.LearningPathDetail })
        val state = activity.viewModel.state.value as LearningPathDetailState.LearningPathDetail
        val first = state.learningPath.classes.first()
        assertEquals("5001", first.sku)
        assertFalse(first.hasSavedClass)

        // Calls the state's callback directly instead of searching for the class's save icon.
        state.saveClassOnClick(first)
        assertTrue(until { backend.store().wishlistItem(101, 5001) != null })
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "Class saved" })

        // A tap on the class's card, which shows its title, opens that class.
        val card = clickableHolding(view, first.title)
        // A height of zero would mean the card was never laid out on screen.
        assertTrue(card.size.height > 0)
        TestBackend.assertReadable(view)
        card.config[SemanticsActions.OnClick].action!!.invoke()
        // nextStartedActivity removes the intent it returns, so until keeps the first non-null one
        // here instead of asking twice.
        var started: Intent? = null
        // On failure the message names the ViewModel's pending event and whether it was handled.
        assertTrue("event " + activity.viewModel.eventState.value?.let { it.content.javaClass.simpleName + " handled " + it.hasBeenHandled },
            until { started = shadowOf(activity).nextStartedActivity; started != null })
        assertEquals(CourseDetailsActivity::class.java.name, started!!.component!!.className)

        click(view, "Share learning path")
        // Read without waiting, so sharing is expected to start the chooser during the click
        // itself.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is passed as the message, so a failure shows the whole text.
        assertTrue(shared, shared.endsWith("paths/start-drawing"))
    }

    @Test
    fun aScreenRestoredInANewProcessLoadsItsPath() {
        val intent = LearningPathDetailActivity.createIntent(Solmerix.getInstance(), "lp-1", null)
        // A saved state, but a new activity and so a new ViewModel, as after the process was killed. It is
        // only created (a spinner that never stops would keep the looper busy) and its state watched here.
        val restored = Robolectric.buildActivity(LearningPathDetailActivity::class.java, intent).create(Bundle()).get()
        // A collector on the state flow for as long as the test waits; it is cancelled afterwards.
        val watching = restored.viewModel.state.launchIn(CoroutineScope(Dispatchers.Unconfined))
        assertTrue(until { restored.viewModel.state.value is LearningPathDetailState.LearningPathDetail })
        watching.cancel()
    }

    @Test
    fun anUnknownPathShowsTheOfflineStateAndAMissingIdClosesTheScreen() {
        val activity = open("no-such-path")
        // An id the backend does not know is expected to end in the Offline state.
        assertTrue(until { activity.viewModel.state.value is LearningPathDetailState.Offline })

        // An empty path id must make the activity finish during setup.
        val closed = Robolectric.buildActivity(LearningPathDetailActivity::class.java,
            LearningPathDetailActivity.createIntent(Solmerix.getInstance(), "", null)).setup().get()
        assertTrue(closed.isFinishing)
    }
}
