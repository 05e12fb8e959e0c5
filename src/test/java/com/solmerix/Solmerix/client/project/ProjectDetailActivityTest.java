/*
 * Covers the project screens reached from class details. It opens class 5001 on its Projects tab
 * and opens a featured project, then likes and unlikes it with the vote checked in the store. It
 * also covers the info, class and share actions, a project that fails to load, and the class's
 * full project list with its likes and with hidden authors left out. Every test signs in as member
 * 101 first and removes all Project votes afterwards, so likes from one test never reach another
 * through the shared store. projectsTab and openProject are static package-private helpers that
 * wait for loaded data before returning.
 */
package com.solmerix.Solmerix.client.project;

import static com.solmerix.Solmerix.start.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.course_details.projects.projects.view.ProjectsFragment;
import com.solmerix.Solmerix.client.course_details.projects.projectsList.view.ProjectsListActivity;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A class's Projects tab, a project opened from it, liking it, and the class's full project list. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailActivityTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    @After
    public void clearVotes() {
        // Removes every Project vote after each test, including the one the list test adds itself.
        backend.store().votes.removeIf(v -> v.voteableType.equals("Project"));
    }

    /** Class details of 5001 on its Projects tab, with the featured projects shown. */
    static ProjectsFragment projectsTab(int sku) throws InterruptedException {
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class,
                CourseDetailsActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), sku, false,
                        CourseDetailsActivity.LaunchedVia.SEARCH, null)).setup().get();
        // Waits for the course before switching the pager to page 1, the Projects tab.
        waitFor(() -> activity.getCourse() != null);
        ((ViewPager) activity.findViewById(R.id.course_details_view_pager)).setCurrentItem(1);
        // The fragment is read after the tab has been switched to, then polled until its featured
        // projects are loaded.
        ProjectsFragment tab = activity.projectsFragment;
        waitFor(() -> tab.viewModel.getFeaturedProjects().getValue() != null);
        return tab;
    }

    static ProjectDetailActivity openProject(Intent intent) throws InterruptedException {
        ProjectDetailActivity activity = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        // Waits for both the project and an enabled like button, so a caller can click like
        // straight away.
        waitFor(() -> activity.getProject() != null && activity.getLikeEnabled());
        return activity;
    }

    @Test
    public void aProjectOpenedFromTheProjectsTabShowsItsWorkspaceAndCanBeLikedAndUnliked() throws Exception {
        ProjectsFragment tab = projectsTab(5001);
        // The left cell is the first featured project, which the next checks show is Desk
        // sketches, id 3001.
        tab.projectsRowView.viewBinder.leftCell.performClick();
        Intent intent = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), intent.getComponent().getClassName());

        ProjectDetailActivity activity = openProject(intent);

        assertEquals("Desk sketches", ((TextView) activity.findViewById(R.id.projects_title)).getText().toString());
        // header, info, three workspace paragraphs (text, image, text), likes
        assertEquals(6, activity.adapter.getItemCount());
        // Position 3 is the workspace image in the row order listed above, and its view type is 3.
        assertEquals(3, activity.adapter.getItemViewType(3));
        // The info row shows the title of the parent class as stored for 5001.
        assertEquals(backend.store().course(5001).title, activity.adapter.infoHolder.parentClassView.getText().toString());

        activity.adapter.likeHolder.likeButton.performClick();
        // Waits for the stored vote and for the like button to be enabled again, so the unlike
        // click is not made while the like is still in progress.
        waitFor(() -> backend.store().vote(101, "Project", 3001) != null && activity.getLikeEnabled());
        assertNotNull(backend.store().vote(101, "Project", 3001));
        // After a like, the pressed button is the one shown.
        assertEquals(View.VISIBLE, activity.adapter.likeHolder.likeButtonPressed.getVisibility());

        activity.adapter.likeHolder.likeButtonPressed.performClick();
        waitFor(() -> backend.store().vote(101, "Project", 3001) == null && activity.getLikeEnabled());
        assertNull(backend.store().vote(101, "Project", 3001));
        assertEquals(View.VISIBLE, activity.adapter.likeHolder.likeButton.getVisibility());
    }

    @Test
    public void theInfoRowOpensTheAuthorTheClassRowOpensTheClassAndShareSendsTheProjectLink() throws Exception {
        ProjectDetailActivity activity = openProject(ProjectDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(),
                3002, null, null, ProjectDetailActivity.LaunchedVia.URL));
        // Opened without a title, the screen takes the project's.
        assertEquals("Teacher demo", ((TextView) activity.findViewById(R.id.projects_title)).getText().toString());
        // This project has four rows, against six for project 3001.
        assertEquals(4, activity.adapter.getItemCount());

        activity.adapter.infoHolder.itemView.performClick();
        // getNextStartedActivity consumes each started intent, so each later call sees the next
        // one.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The author is passed to the profile by username, "201".
        assertEquals("201", profile.getStringExtra(ProfileActivity.EXTRA_USERNAME));

        activity.adapter.infoHolder.parentClassContainer.performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(5001, course.getIntExtra(CourseDetailsActivity.EXTRA_SKU, 0));

        // Share starts a chooser that wraps the send intent in EXTRA_INTENT, so it is unwrapped
        // before the text is checked.
        activity.onShare(activity.toolbar);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link ends with the backend's base URL plus projects/3002.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(backend.baseUrl() + "projects/3002"));
    }

    @Test
    public void aProjectThatFailsToLoadStopsTheSpinner() throws Exception {
        // No project 3999 is in the store, so the load fails; the spinner must still be hidden,
        // and the project stays null.
        ProjectDetailActivity activity = Robolectric.buildActivity(ProjectDetailActivity.class, ProjectDetailActivity.getLaunchIntent(
                RuntimeEnvironment.getApplication(), 3999, null, null, ProjectDetailActivity.LaunchedVia.URL)).setup().get();
        View loading = activity.findViewById(R.id.loading);
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(activity.getProject());
    }

    @Test
    public void theAllButtonListsTheClassesProjectsWithTheUsersLikesLeavingOutHiddenAuthors() throws Exception {
        // A vote on 3002 is added before listing, so the list must show it as liked.
        backend.store().addVote(101, "Project", 3002);
        ProjectsFragment tab = projectsTab(5001);
        tab.projectsRowView.viewBinder.seeAllButton.performClick();
        Intent intent = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(ProjectsListActivity.class.getName(), intent.getComponent().getClassName());

        ProjectsListActivity list = Robolectric.buildActivity(ProjectsListActivity.class, intent).setup().get();
        waitFor(() -> list.loadingView.getVisibility() == View.GONE);
        // votes are read by the same index as projects: 3001 comes first with no vote, and 3002
        // second with the vote added above.
        assertEquals(2, list.projects.size());
        assertEquals(3002, list.projects.get(1).id);
        assertNull(list.votes.get(0));
        assertNotNull(list.votes.get(1));

        // A user the member hid: their projects are left out of the next list.
        Thread hide = new Thread(() -> com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
                .getInstance(RuntimeEnvironment.getApplication()).hiddenEntityDao()
                .hide(new com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity("201", "USER", "Tess Teacher")));
        // The database write runs on its own thread, and join waits for it before the list is
        // opened again.
        hide.start();
        hide.join();
        // A new list activity built from the same intent loads the list again, now with user 201
        // hidden.
        ProjectsListActivity filtered = Robolectric.buildActivity(ProjectsListActivity.class, intent).setup().get();
        waitFor(() -> filtered.loadingView.getVisibility() == View.GONE);
        assertEquals(1, filtered.projects.size());
        // 3002, whose author is user 201, is left out, and only 3001 remains.
        assertEquals(3001, filtered.projects.get(0).id);
    }
}
