/*
 * Drives the Inspiration tab of MainActivity under Robolectric against the shared local server,
 * whose store is checked for votes, wishlist items and reports. Before each test the Compose
 * dispatcher is restarted and the member signed in. Each test builds the main screen, and openTab
 * then clicks the tab and waits until the view model's UI state is ViewingProjects. Actions go
 * either through the callbacks on a project's ProjectViewData or through real taps on Compose
 * nodes found in the semantics tree. Started activities are collected by nextStarted, which polls.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration;

import static androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull;
import static com.solmerix.Solmerix.start.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.Fragment;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.component.sliding_tab_layout.SlidingTabLayout;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.client.project.ProjectDetailActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's Inspiration tab on the local backend's inspirational projects. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsInspirationFragmentTest {

    /**
     * Set once before all tests and shared by them.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        TestBackend.restartComposeDispatcher();
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    private static ProjectsInspirationState.ViewingProjects state(ProjectsInspirationFragment tab) {
        // Any state other than ViewingProjects gives null, which openTab waits past.
        Object state = tab.getViewModel().getUiState().getValue();
        return state instanceof ProjectsInspirationState.ViewingProjects ? (ProjectsInspirationState.ViewingProjects) state : null;
    }

    /** The main screen with its Inspiration tab tapped, once the feed has loaded. */
    private static ProjectsInspirationFragment openTab(MainActivity activity) throws InterruptedException {
        // Clicks the strip's child at INSPIRATION_TAB, then idles the looper so the fragment is
        // attached before the fragments are scanned.
        ViewGroup strip = ((SlidingTabLayout) activity.findViewById(R.id.activity_main_sliding_tab_layout)).tabStrip;
        strip.getChildAt(MainActivity.INSPIRATION_TAB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProjectsInspirationFragment tab = null;
        // The last matching fragment is kept. assertNotNull fails if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectsInspirationFragment) tab = (ProjectsInspirationFragment) f;
        }
        assertNotNull(tab);
        // A lambda can only capture effectively final locals, and tab was reassigned in the loop,
        // so a second variable is captured instead.
        ProjectsInspirationFragment inspiration = tab;
        waitFor(() -> state(inspiration) != null);
        return tab;
    }

    private static MainActivity mainScreen() {
        return Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
    }

    @Test
    public void theInspirationTabShowsTheFeedAndLikesSavesSharesAndOpensAProject() throws Exception {
        MainActivity activity = mainScreen();
        ProjectsInspirationFragment tab = openTab(activity);
        ProjectsInspirationFragment inspiration = tab;

        ProjectsInspirationState.ViewingProjects viewing = state(tab);
        // The feed must list every project the store holds.
        assertEquals(backend.store().projects.size(), viewing.getProjects().size());
        ProjectViewData first = viewing.getProjects().get(0);
        // The project's unique key carries its id as text.
        int projectId = Integer.parseInt(first.getUniqueKey());
        assertEquals(backend.store().project(projectId).title, first.getProjectTitle());

        // like, then unlike through the row's refreshed callback
        first.getClickLikeUnlikeCallback().invoke(0);
        // waitFor polls until the server records a vote by user 101 on this project.
        waitFor(() -> backend.store().vote(101, "Project", projectId) != null);
        assertNotNull(backend.store().vote(101, "Project", projectId));
        assertTrue(state(inspiration).getProjects().get(0).isLiked());
        // State is read again because first is the row from before the like.
        state(tab).getProjects().get(0).getClickLikeUnlikeCallback().invoke(0);
        waitFor(() -> backend.store().vote(101, "Project", projectId) == null);
        assertNull(backend.store().vote(101, "Project", projectId));

        // save the project's class
        int sku = backend.store().project(projectId).courseSku;
        // Toggles the wishlist entry for user 101 and this project's class sku.
        first.getClickSaveUnsaveCallback().invoke(0);
        waitFor(() -> backend.store().wishlistItem(101, sku) != null);
        assertNotNull(backend.store().wishlistItem(101, sku));

        // a tap on the project's image, then on its title, opens the project; then its class and its author; share its link
        tapLabelled(tab, activity.getString(R.string.project_inspiration_project_image_content_description));
        // nextStarted polls, so an activity start posted after the tap is still caught.
        Intent opened = nextStarted(activity);
        assertEquals(ProjectDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(projectId, opened.getIntExtra(ProjectDetailActivity.PROJECT_ID_EXTRA, 0));
        tapLabelled(tab, first.getProjectTitle());
        assertEquals(projectId, nextStarted(activity).getIntExtra(ProjectDetailActivity.PROJECT_ID_EXTRA, 0));
        // The rest calls the current first row's callbacks directly instead of tapping.
        state(tab).getProjects().get(0).getClickClassCallback().invoke(0);
        opened = nextStarted(activity);
        assertEquals(CourseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(sku, opened.getIntExtra(CourseDetailsActivity.EXTRA_SKU, 0));
        state(tab).getProjects().get(0).getClickAuthorCallback().invoke();
        opened = nextStarted(activity);
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(backend.store().project(projectId).userId), opened.getStringExtra(ProfileActivity.EXTRA_USERNAME));
        state(tab).getProjects().get(0).getClickShareCallback().invoke(0);
        // The started intent carries the share intent in EXTRA_INTENT. Its text must end with the
        // project's path.
        Intent shared = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("projects/" + projectId));
    }

    /** A finger's tap on the feed's first element described or titled so. */
    private static void tapLabelled(ProjectsInspirationFragment tab, String label) {
        // The Compose content is the first child of compose_view and is cast to RootForTest to
        // reach its semantics tree.
        View compose = ((ViewGroup) tab.requireView().findViewById(R.id.compose_view)).getChildAt(0);
        // The unmerged tree is searched so each node's own description and text are seen. If
        // nothing matches, labelled returns null and getBoundsInRoot throws.
        Rect bounds = labelled(((RootForTest) compose).getSemanticsOwner().getUnmergedRootSemanticsNode(), label).getBoundsInRoot();
        // Taps the centre of the bounds; for example, left 10 and right 50 give x 30.
        TestBackend.tapAt(compose, (bounds.getLeft() + bounds.getRight()) / 2, (bounds.getTop() + bounds.getBottom()) / 2);
    }

    private static SemanticsNode labelled(SemanticsNode node, String label) {
        // getOrNull gives null for a missing property and String.valueOf renders it as text. A
        // text list is rendered in bracketed form, so contains matches any part of it.
        if (String.valueOf(getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription())).contains(label)
                || String.valueOf(getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText())).contains(label)) {
            return node;
        }
        // Depth-first search in child order; the first match wins.
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = labelled(child, label);
            if (found != null) return found;
        }
        return null;
    }

    private static Intent nextStarted(MainActivity activity) throws InterruptedException {
        Intent[] opened = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait. A one-element
        // array is used because a lambda cannot assign a captured local.
        waitFor(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void aReportedProjectIsFlaggedAtTheServerAndLeavesTheFeed() throws Exception {
        ProjectsInspirationFragment tab = openTab(mainScreen());
        int count = state(tab).getProjects().size();
        int projectId = Integer.parseInt(state(tab).getProjects().get(0).getUniqueKey());

        // The report callback puts a dialog state into the view model, which is read right after.
        state(tab).getProjects().get(0).getClickReportCallback().invoke();
        ReportDialogState dialog = state(tab).getReportDialogState();
        assertNotNull(dialog);
        dialog.getReportCallback().invoke();
        waitFor(() -> backend.store().isReported("PROJECT", projectId));
        assertTrue(backend.store().isReported("PROJECT", projectId));

        // A new main screen loads the feed from the server again, and the reported project is left
        // out, so there is one fewer.
        ProjectsInspirationFragment reopened = openTab(mainScreen());
        assertEquals(count - 1, state(reopened).getProjects().size());
        // Clears the shared store's reports so later tests see the project again.
        backend.store().reports.clear();
    }
}
