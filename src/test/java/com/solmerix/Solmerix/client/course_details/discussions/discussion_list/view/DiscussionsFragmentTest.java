/*
 * Drives the class details screen's Discussions tab end to end against a local backend that is
 * started fresh for each test. Each test opens class 5001 and waits for the first page. It then
 * works the list through its rows and checks both what is shown and what the backend's store
 * holds. The helpers lay out the RecyclerView at a fixed size before each lookup, so adapter
 * positions resolve to real views. Row 0 is the header with the total, and discussions start at
 * row 1. Tests that add discussions or hide users must do so before openDiscussions, since the
 * first page is fetched while it runs.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import static com.solmerix.Solmerix.start.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.stubs.server.LocalBackend;
import com.solmerix.stubs.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPopupMenu;

/** The Discussions tab of the class details screen against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionsFragmentTest {

    /**
     * The store behind this backend is where tests read what the app sent: posts, votes and
     * reports.
     */
    private LocalBackend backend;
    /**
     * Lets tests pause, resume, stop and destroy the activity; it is replaced each time
     * openDiscussions runs.
     */
    private ActivityController<CourseDetailsActivity> controller;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test gets its own backend, so posts, votes and reports made in one test do not
        // carry into the next.
        backend = TestBackend.startFreshAsMember();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        // Clears users hidden by a test, so later tests see every author again.
        TestBackend.unhideAll();
    }

    /** Opens the class and its Discussions tab, and waits for the first page. */
    private CourseDetailsActivity openDiscussions(int sku) throws InterruptedException {
        Intent intent = CourseDetailsActivity.getLaunchIntent(context, sku, false, CourseDetailsActivity.LaunchedVia.SEARCH, null);
        controller = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
        CourseDetailsActivity activity = controller.get();
        TestBackend.showTab(activity, "Discussions");
        // Waits until at least one discussion is counted, so callers can read row 1 at once; a
        // class with no discussions would never meet this condition.
        waitFor(() -> count(activity) > 0);
        return activity;
    }

    private static RecyclerView list(CourseDetailsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.fragment_discussions_recycler_view);
        // Measuring and laying out at 1080 by 6000 px makes the list bind enough rows for
        // findViewHolderForAdapterPosition to return a holder, which it does not do for a row that
        // was never laid out. Because this runs on every lookup, it also undoes any smaller size a
        // test has set.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static int count(CourseDetailsActivity activity) {
        // Counts discussions, not rows: with one discussion the header is at row 0 and the
        // discussion at row 1, yet the count is 1.
        return ((CourseDiscussionsListRecyclerViewAdapter) list(activity).getAdapter()).getCount();
    }

    private static View row(CourseDetailsActivity activity, int position) {
        // Throws NullPointerException for a position the 6000 px layout did not bind.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String body(View row) {
        return ((TextView) row.findViewById(R.id.view_discussion_cell_body_text_view)).getText().toString();
    }

    private static void type(CourseDetailsActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.view_post_discussion_edit_text)).setText(text);
    }

    @Test
    public void theTabListsTheClassDiscussionsAndPostsANewOne() throws Exception {
        CourseDetailsActivity activity = openDiscussions(5001);

        // Row 0 is the header, and its text is the plural-aware total.
        assertEquals("1 Discussion", ((TextView) row(activity, 0)).getText().toString());
        assertEquals(backend.store().discussion(4001).description, body(row(activity, 1)));

        type(activity, "Does pencil grade matter?");
        activity.findViewById(R.id.view_post_discussion_post_button).performClick();
        // Checks twice: first that the store received the post, then that the list has refreshed
        // to show it.
        waitFor(() -> backend.store().discussionsOfCourse(5001).size() == 2);
        waitFor(() -> count(activity) == 2);

        // Index 0 of the store's list is the new post, and row 1 shows it too, so the newest
        // discussion comes first.
        Store.Discussion posted = backend.store().discussionsOfCourse(5001).get(0);
        assertEquals("Does pencil grade matter?", posted.description);
        // 101 is the signed-in member the backend was started with.
        assertEquals(101, posted.userId);
        assertEquals("Does pencil grade matter?", body(row(activity, 1)));
        assertEquals("2 Discussions", ((TextView) row(activity, 0)).getText().toString());
        // The input box is emptied after a successful post.
        assertEquals("", ((EditText) activity.findViewById(R.id.view_post_discussion_edit_text)).getText().toString());

        // a like on the older discussion, now one row down, lands on that row
        row(activity, 2).findViewById(R.id.view_discussion_cell_like_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Does pencil grade matter?", body(row(activity, 1)));
        // Row 2 is selected while row 1 keeps the new text, so the like went to the shifted older
        // discussion and not to whatever used to sit at row 1.
        assertTrue(row(activity, 2).findViewById(R.id.view_discussion_cell_like_button).isSelected());
    }

    @Test
    public void blankTextIsNotPosted() throws Exception {
        CourseDetailsActivity activity = openDiscussions(5001);

        type(activity, "   ");
        View post = activity.findViewById(R.id.view_post_discussion_post_button);
        // Whitespace alone counts as blank and disables the button; the click below checks that
        // nothing is posted even if a click gets through.
        assertFalse(post.isEnabled());
        post.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Still only the one discussion that class 5001 starts with.
        assertEquals(1, backend.store().discussionsOfCourse(5001).size());
    }

    @Test
    public void aLikeReachesTheServerWhenTheListIsLeftAndAnUnlikeRemovesIt() throws Exception {
        CourseDetailsActivity activity = openDiscussions(5001);

        row(activity, 1).findViewById(R.id.view_discussion_cell_like_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(activity, 1).findViewById(R.id.view_discussion_cell_like_button).isSelected());
        // The like shows at once, with the count going from 0 to 1, before the server has been
        // told.
        assertEquals("1", ((TextView) row(activity, 1).findViewById(R.id.view_discussion_cell_like_count_text_view)).getText().toString());

        // Pausing stands for leaving the list; the server's like count is read only after this.
        controller.pause();
        CourseDiscussionsListRecyclerViewAdapter rows = (CourseDiscussionsListRecyclerViewAdapter) list(activity).getAdapter();
        // Index 0 of discussions is the discussion at row 1; a vote id other than 0 means the like
        // the server made is now on that row.
        waitFor(() -> rows.discussions.get(0).vote.id != 0);
        assertEquals(1, backend.store().likeCount("Discussion", 4001));

        // back on the list, an unlike removes the like the server made
        controller.resume();
        row(activity, 1).findViewById(R.id.view_discussion_cell_like_button).performClick();
        controller.pause();
        // Waited for rather than read at once, because the unlike reaches the store in the
        // background.
        waitFor(() -> backend.store().likeCount("Discussion", 4001) == 0);
        assertEquals(0, backend.store().likeCount("Discussion", 4001));

        // a like the server holds shows on a reopened list, and an unlike there removes it
        backend.store().addVote(101, "Discussion", 4001);
        // The old activity is torn down before openDiscussions builds a new one and replaces
        // controller.
        controller.stop().destroy();
        activity = openDiscussions(5001);
        assertTrue(row(activity, 1).findViewById(R.id.view_discussion_cell_like_button).isSelected());
        row(activity, 1).findViewById(R.id.view_discussion_cell_like_button).performClick();
        controller.pause();
        waitFor(() -> backend.store().likeCount("Discussion", 4001) == 0);
        assertEquals(0, backend.store().likeCount("Discussion", 4001));
    }

    @Test
    public void theAuthorsNameOnARowOpensTheirProfile() throws Exception {
        CourseDetailsActivity activity = openDiscussions(5001);
        View row = row(activity, 1);
        TestBackend.tap(row, row.findViewById(R.id.view_user_name_text_view));

        Intent profile = TestBackend.awaitStarted(activity, ProfileActivity.class);
        // The profile is opened by the author's numeric user id, passed as a string in the
        // username extra.
        assertEquals(String.valueOf(backend.store().discussion(4001).userId), profile.getStringExtra(ProfileActivity.EXTRA_USERNAME));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Eleven added plus the one seeded discussion make 12 for class 5001; the first page holds
        // 10, so 2 must come from a second page.
        for (int i = 0; i < 11; i++) {
            addDiscussion(4100 + i, 101, "Question " + i, "2025-03-" + (10 + i) + "T10:00:00Z");
        }
        CourseDetailsActivity activity = openDiscussions(5001);
        assertEquals(10, count(activity));

        RecyclerView list = activity.findViewById(R.id.fragment_discussions_recycler_view);
        // At 800 px tall only some rows fit, so scrolling far down reaches the end of the list and
        // asks for more; at 6000 px every row fits and there is nothing to scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        list.scrollBy(0, 100000);
        waitFor(() -> count(activity) == 12);

        assertEquals(12, count(activity));
    }

    @Test
    public void discussionsOfAHiddenUserDoNotShow() throws Exception {
        // Hides user 102; the expected count of 1 shows that the seeded discussion 4001 is by that
        // user.
        TestBackend.hide(new HiddenEntity("102", "USER", "Guest"));
        addDiscussion(4003, 101, "Charcoal or graphite?", "2025-03-01T10:00:00Z");

        CourseDetailsActivity activity = openDiscussions(5001);

        // Only the added discussion by user 101 remains.
        assertEquals(1, count(activity));
        assertEquals("Charcoal or graphite?", body(row(activity, 1)));
    }

    @Test
    public void aFirstPageOnlyOfHiddenUsersMovesOnToTheNextPage() throws Exception {
        TestBackend.hide(new HiddenEntity("102", "USER", "Guest"));
        // Ten discussions by the hidden user, all newer than 4003, fill the whole first page of
        // 10, so 4003 falls on a later page.
        for (int i = 0; i < 10; i++) {
            addDiscussion(4100 + i, 102, "Question " + i, "2025-03-" + (10 + i) + "T10:00:00Z");
        }
        addDiscussion(4003, 101, "Charcoal or graphite?", "2025-01-01T10:00:00Z");

        CourseDetailsActivity activity = openDiscussions(5001);

        // One row shown means the app fetched further pages instead of stopping at an empty first
        // page.
        assertEquals(1, count(activity));
        assertEquals("Charcoal or graphite?", body(row(activity, 1)));
    }

    @Test
    public void reportingADiscussionFlagsItOnTheServer() throws Exception {
        CourseDetailsActivity activity = openDiscussions(5001);

        row(activity, 1).findViewById(R.id.view_discussion_cell_more_button).performClick();
        // Robolectric keeps the last popup shown; its item 0 is used as the report entry.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the report in the dialog that follows.
        TestBackend.tapInLatestDialog(R.id.dialog_button_primary);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.report_content_dialog_success_message),
                ShadowToast.getTextOfLatestToast());
        // Reports are stored under "DISCUSSION" in capitals, unlike the "Discussion" used for
        // likes.
        assertTrue(backend.store().isReported("DISCUSSION", 4001));
    }

    @Test
    public void theViewModelFactoryMakesTheDiscussionsViewModel() {
        DiscussionViewModel viewModel = new DiscussionViewModelFactory().create(DiscussionViewModel.class);
        // A newly made view model starts in LOADING before any data arrives.
        assertEquals(DiscussionsFragment.ViewState.LOADING, viewModel.getViewState().getValue());
    }

    /** A discussion of class 5001 in the local backend's store. */
    private void addDiscussion(int id, int userId, String description, String createdAt) {
        // Goes straight into the store's list, so the app sees it on its next request; the
        // creation time decides the order, newest first.
        Store.Discussion d = new Store.Discussion();
        d.id = id;
        d.courseSku = 5001;
        d.userId = userId;
        d.description = description;
        d.createdAt = createdAt;
        backend.store().discussions.add(d);
    }
}
