/*
 * Checks the reviews screen of class 5001 against a local backend started fresh for each test.
 * open builds the Course with review counts taken from the store, launches the screen and waits
 * until the loading view is gone. Tests add reviews by user 202 before opening, then check paging,
 * hiding and reporting through the list and the store. Row 0 of the list is not a review; the
 * first review is at row 1.
 */
package com.solmerix.Solmerix.client.course_details.projects.reviews.view;

import static com.solmerix.Solmerix.start.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.Solmerix.core_library.model.Course;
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

/** A class's reviews, paged, against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsActivityTest {

    private LocalBackend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        backend = TestBackend.startFreshAsMember();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        // Clears users hidden by a test, so they do not affect later tests.
        TestBackend.unhideAll();
    }

    /** Opens the reviews of class 5001 the way the class's About tab does. */
    private ReviewsActivity open() throws InterruptedException {
        Course course = new Course();
        course.sku = 5001;
        // Counted after any reviews the test added, so the totals match the store.
        course.numReviews = (int) backend.store().reviews.stream().filter(r -> r.courseSku == 5001).count();
        // Every review is counted as positive, which fits addReviews marking each one as
        // recommended.
        course.numPositiveReviews = course.numReviews;
        Intent intent = ReviewsActivity.getLaunchIntent(context, course);
        ReviewsActivity activity = Robolectric.buildActivity(ReviewsActivity.class, intent).setup().get();
        // The loading view going away marks the first page as loaded.
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    private static RecyclerView list(ReviewsActivity activity, int height) {
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // A fixed size makes the list create holders; the height decides how many rows fit.
        list.layout(0, 0, 1080, height);
        return list;
    }

    private void addReviews(int count) {
        for (int i = 0; i < count; i++) {
            Store.Review review = new Store.Review();
            // Ids run from 5200, and a later index gets a later creation time, so of 21 reviews
            // "Review 20" is the newest.
            review.id = 5200 + i;
            review.courseSku = 5001;
            review.userId = 202;
            review.recommended = true;
            review.testimonial = "Review " + i;
            review.createdAt = "2025-04-" + (10 + i) + "T10:00:00Z";
            backend.store().reviews.add(review);
        }
    }

    @Test
    public void theReviewsOfAClassLoadPageByPage() throws Exception {
        addReviews(21);
        ReviewsActivity activity = open();

        // 21 added plus the one seeded review of 5001 make 22; the first page holds 20.
        assertEquals(20, activity.reviews.size());
        View first = list(activity, 6000).findViewHolderForAdapterPosition(1).itemView;
        // Row 1 shows "Review 20", the newest, so reviews come newest first.
        assertEquals("Review 20", ((TextView) first.findViewById(R.id.view_review_row_cell_testimonial_text_view)).getText().toString());

        // At 800 px tall the list can scroll to its end, which loads the next page with the
        // remaining 2.
        list(activity, 800).scrollBy(0, 100000);
        waitFor(() -> activity.reviews.size() == 22);
        assertEquals(22, activity.reviews.size());
    }

    @Test
    public void reviewsOfAHiddenUserDoNotShow() throws Exception {
        TestBackend.hide(new HiddenEntity("202", "USER", "Omar"));
        addReviews(3);

        ReviewsActivity activity = open();

        // All three added reviews are by the hidden user 202, which leaves only the seeded one.
        assertEquals(1, activity.reviews.size());
        assertEquals(backend.store().reviews.get(0).testimonial, ((TextView) list(activity, 6000).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.view_review_row_cell_testimonial_text_view)).getText().toString());
    }

    @Test
    public void reportingAReviewFlagsItOnTheServer() throws Exception {
        ReviewsActivity activity = open();

        list(activity, 6000).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_review_row_cell_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first entry of the row's popup list is used as the report entry.
        TestBackend.popupList().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.tapInLatestDialog(R.id.dialog_button_primary);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.report_content_dialog_success_message), ShadowToast.getTextOfLatestToast());
        // With no reviews added, row 1 holds the seeded review of 5001, whose id is 5101.
        assertTrue(backend.store().isReported("REVIEW", 5101));
    }
}
