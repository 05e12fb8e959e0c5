/*
 * Drives DiscussionDetailsActivity under Robolectric against a local backend, checking what a
 * thread shows against the backend's store and checking that taps in the UI change that store.
 * Helpers lay the replies list out at a fixed size so its view holders exist, and read the reply
 * count from the adapter. A thread is reached in one of two ways: by tapping the first discussion
 * on a class's Discussions tab, or by launching the reply-notification intent. Loads finish in the
 * background, so every check that depends on one first waits with waitFor.
 */
package com.solmerix.Solmerix.client.discussion_details;

import static com.solmerix.Solmerix.start.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view.CourseDiscussionsListRecyclerViewAdapter;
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
import org.robolectric.shadows.ShadowToast;

/** A discussion's thread, opened from the class's Discussions tab or a notification, against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionDetailsActivityTest {

    /**
     * Tests read this backend's store to check server state and edit it directly to set some up.
     */
    private LocalBackend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test gets a new backend, so comments posted or reported in one test are not in the
        // store the next one sees.
        backend = TestBackend.startFreshAsMember();
    }

    @After
    public void tearDown() {
        // Stops this test's backend so the next setUp can start a new one.
        backend.stop();
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. An exact 1080 by
     * 6000 pixel size makes findViewHolderForAdapterPosition return non-null for the rows these
     * tests read. Each call lays the list out again, so rows added since the last call are picked
     * up.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /**
     * In this list, position 0 is the discussion header, whose description the tests read. Replies
     * start at position 1.
     */
    private static RecyclerView replies(DiscussionDetailsActivity activity) {
        return layout(activity.findViewById(R.id.activity_discussion_details_replies_recycler_view));
    }

    /**
     * Reads the adapter's comments list, which counts replies only. getItemCount would also count
     * the header row at position 0.
     */
    private static int replyCount(DiscussionDetailsActivity activity) {
        return ((CommentsRecyclerViewAdapter) replies(activity).getAdapter()).comments.size();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first discussion's row on the class's Discussions tab. */
    private View firstDiscussion(int sku) throws InterruptedException {
        // Opens the course screen for the sku as a search launch would. It then switches to the
        // Discussions tab and waits until the tab's adapter has loaded at least one discussion.
        Intent intent = CourseDetailsActivity.getLaunchIntent(context, sku, false, CourseDetailsActivity.LaunchedVia.SEARCH, null);
        CourseDetailsActivity course = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        TestBackend.showTab(course, "Discussions");
        RecyclerView list = course.findViewById(R.id.fragment_discussions_recycler_view);
        waitFor(() -> ((CourseDiscussionsListRecyclerViewAdapter) list.getAdapter()).getCount() > 0);
        // Position 1, not 0, is taken as the first discussion. The list is laid out just before
        // the lookup so that its holder exists.
        return layout(list).findViewHolderForAdapterPosition(1).itemView;
    }

    /** Opens the class's Discussions tab and taps its first discussion. */
    private DiscussionDetailsActivity openFromTheTab(int sku) throws InterruptedException {
        firstDiscussion(sku).performClick();
        // Robolectric records the activity the click starts instead of launching it. The intent is
        // taken from the application's shadow and built by hand after checking its target.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiscussionDetailsActivity.class.getName(), opened.getComponent().getClassName());
        DiscussionDetailsActivity activity = Robolectric.buildActivity(DiscussionDetailsActivity.class, opened).setup().get();
        // Returns only once at least one reply has loaded, so callers can read position 1.
        waitFor(() -> replyCount(activity) > 0);
        return activity;
    }

    @Test
    public void aThreadShowsItsRepliesAndAReplyReachesTheServer() throws Exception {
        // Expects class 5001's first discussion to be store discussion 4001, whose one reply is
        // comment 4101.
        DiscussionDetailsActivity activity = openFromTheTab(5001);

        View header = replies(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(backend.store().discussion(4001).description,
                text(header, R.id.view_discussion_details_header_discussion_description_text_view));
        View reply = replies(activity).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(backend.store().comment(4101).comment, text(reply, R.id.view_reply_cell_content_expandable_text_view));
        // The toolbar title carries the reply count: "1 Reply" before posting, "2 Replies" after.
        assertEquals("1 Reply", ((TextView) activity.findViewById(R.id.activity_discussion_details_toolbar_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.view_post_discussion_edit_text)).setText("Thanks, trying a 0.3 now.");
        activity.findViewById(R.id.view_post_discussion_post_button).performClick();
        // Waits for the store first, then for the list. This checks that the post reached the
        // server and that the thread then refreshed to two replies.
        waitFor(() -> backend.store().commentsOf(4001).size() == 2);
        waitFor(() -> replyCount(activity) == 2);

        // The new comment comes second in the store's list for discussion 4001 and must belong to
        // user 101. Its stored body is only checked to contain the typed text; the displayed text
        // is checked exactly below.
        assertEquals(101, backend.store().commentsOf(4001).get(1).userId);
        assertTrue(backend.store().commentsOf(4001).get(1).comment.contains("Thanks, trying a 0.3 now."));
        assertEquals("2 Replies", ((TextView) activity.findViewById(R.id.activity_discussion_details_toolbar_title)).getText().toString());

        // the reply shows as text, not markup, in the thread and as the tab's latest reply
        assertEquals("Thanks, trying a 0.3 now.", text(replies(activity).findViewHolderForAdapterPosition(1).itemView, R.id.view_reply_cell_content_expandable_text_view));
        // firstDiscussion launches a new course screen, so the tab is loaded again from the
        // backend and its row has to show the newly posted reply.
        assertEquals("Thanks, trying a 0.3 now.", text(firstDiscussion(5001), R.id.view_discussion_cell_reply_body_text_view));
    }

    @Test
    public void reportingAReplyFlagsItOnTheServer() throws Exception {
        DiscussionDetailsActivity activity = openFromTheTab(5001);

        // Idling the main looper after each tap lets the popup, and then the dialog, appear before
        // they are looked up.
        replies(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_reply_cell_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reply's menu holds one item, Report.
        TestBackend.popupList().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.tapInLatestDialog(R.id.dialog_button_primary);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.report_content_dialog_success_message),
                ShadowToast.getTextOfLatestToast());
        // A success toast alone is not enough: the store must also have reply 4101 marked as
        // reported under the type COMMENT.
        assertTrue(backend.store().isReported("COMMENT", 4101));
    }

    @Test
    public void viewAllRepliesLoadsThemWhenTappedAgainAfterAFailedLoad() throws Exception {
        // Adds a second reply to discussion 4001, so a successful view-all load can be told apart
        // by a count of two replies.
        Store.Comment second = new Store.Comment();
        second.id = 4102;
        second.discussionId = 4001;
        second.userId = 101;
        second.comment = "A second reply.";
        second.createdAt = "2025-03-02T10:00:00Z";
        backend.store().comments.add(second);
        DiscussionDetailsActivity activity = Robolectric.buildActivity(DiscussionDetailsActivity.class,
                DiscussionDetailsActivity.getLaunchIntentForReplyNotification(context, 4101)).setup().get();
        waitFor(() -> replyCount(activity) > 0);

        // The replies can't be fetched while the discussion is gone from the server.
        Store.Discussion discussion = backend.store().discussion(4001);
        // With the discussion gone, the tap's fetch fails. The test then waits until the adapter
        // holds a single item.
        backend.store().discussions.remove(discussion);
        viewAllReplies(activity).performClick();
        waitFor(() -> replies(activity).getAdapter().getItemCount() == 1);

        // Restoring the discussion and tapping again must load both replies, so the button has to
        // work again after a failed load.
        backend.store().discussions.add(discussion);
        viewAllReplies(activity).performClick();
        waitFor(() -> replyCount(activity) == 2);
        assertEquals(2, replyCount(activity));
    }

    private static View viewAllReplies(DiscussionDetailsActivity activity) {
        // The view-all button sits in the header row at position 0. It is looked up through
        // replies() on each call, which lays the list out again.
        return replies(activity).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.view_discussion_details_header_view_all_replies_button_text_view);
    }

    @Test
    public void aReplyNotificationOpensTheThreadOfThatReply() throws Exception {
        // Launches straight from the notification intent for comment 4101, with no course screen
        // before it. The header must show that reply's discussion 4001, and the reply must appear
        // at position 1.
        Intent intent = DiscussionDetailsActivity.getLaunchIntentForReplyNotification(context, 4101);
        DiscussionDetailsActivity activity = Robolectric.buildActivity(DiscussionDetailsActivity.class, intent).setup().get();
        waitFor(() -> replyCount(activity) > 0);

        View header = replies(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(backend.store().discussion(4001).description,
                text(header, R.id.view_discussion_details_header_discussion_description_text_view));
        assertEquals(backend.store().comment(4101).comment,
                text(replies(activity).findViewHolderForAdapterPosition(1).itemView, R.id.view_reply_cell_content_expandable_text_view));
    }
}
