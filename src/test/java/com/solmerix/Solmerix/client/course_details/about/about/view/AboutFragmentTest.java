/*
 * Opens CourseDetailsActivity straight on the About tab for a given class and compares its rows
 * with values computed from the LocalBackend store, so expected numbers follow whatever the store
 * holds. open signs in, launches the activity and waits until the students row title is filled.
 * next runs pending main-looper work and returns the next activity the application started. The
 * backend and its store are shared by all tests in the class, so the one test that adds a review
 * removes it in a finally block.
 */
package com.solmerix.Solmerix.client.course_details.about.about.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.Solmerix.util.NumberUtilKt;
import com.solmerix.stubs.server.LocalBackend;
import com.solmerix.stubs.server.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The class details screen's About tab, opened on that tab, against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /**
     * Static and set once in startBackend, so changes one test makes to the store stay visible to
     * later tests unless undone.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    private static View open(int sku) throws InterruptedException {
        // Signs in on every open, so a test that opens twice still has the member session both
        // times.
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
        Intent intent = CourseDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), sku,
                CourseDetailsActivity.LaunchedVia.SEARCH, CourseDetailsActivity.Destination.ABOUT);
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        View tab = activity.getAboutFragment().getView();
        // Waits up to 15 seconds, with the students row title as the only sign of loading. Other
        // rows are read as they are at the moment that title fills.
        long end = System.currentTimeMillis() + 15000;
        while (text(tab, R.id.view_about_course_featured_students_row_title_text_view).isEmpty()
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return tab;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so click handlers posted to the main looper have run, then reads the intent from
     * the application's shadow rather than from an activity.
     */
    private static Intent next(View tab) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutTabShowsTheClassFromTheServer() throws Exception {
        Store.Course course = backend.store().course(5001);
        // Counts recommending reviews of class 5001. For example, 3 of 4 gives Math.round(75f) =
        // 75 and the title "75% Positive Reviews", and 2 of 3 gives 66.67, which rounds to 67.
        long positive = backend.store().reviewsOfCourse(5001).stream().filter(r -> r.recommended).count();
        int percent = Math.round(100f * positive / backend.store().reviewsOfCourse(5001).size());

        View tab = open(5001);

        assertEquals(percent + "% Positive Reviews", text(tab, R.id.view_about_course_featured_reviews_row_title_text_view));
        assertEquals("Clear and relaxing.", text(tab, R.id.view_review_row_cell_testimonial_text_view));
        // Uses the same compact formatter the screen is expected to use, so the test follows the
        // formatting of whatever student count the store holds.
        assertEquals(NumberUtilKt.formatCompactNumberDefault(backend.store().studentCount(course)) + " Students",
                text(tab, R.id.view_about_course_featured_students_row_title_text_view));
        assertEquals(backend.store().projectsOfCourse(5001).size() + " Projects",
                text(tab, R.id.view_projects_featured_projects_row_title_text_view));
        ViewGroup related = tab.findViewById(R.id.fragment_course_details_about_course_featured_related_courses_row);
        assertTrue(related.getChildCount() > 0);
        String relatedTitle = ((TextView) related.getChildAt(0)).getText().toString();
        // The first related title only has to match some other stored class; which one is not
        // fixed.
        assertTrue(backend.store().courses.stream().anyMatch(c -> c.sku != 5001 && c.title.equals(relatedTitle)));
    }

    @Test
    public void aboutTabRowsOpenTheirScreens() throws Exception {
        View tab = open(5001);

        // Tapping the reviews header opens the reviews screen, compared by class name as a string.
        tab.findViewById(R.id.view_about_course_featured_reviews_row_header_view).performClick();
        Intent reviews = next(tab);
        assertEquals("com.solmerix.Solmerix.client.course_details.projects.reviews.view.ReviewsActivity",
                reviews.getComponent().getClassName());

        ViewGroup students = tab.findViewById(R.id.view_about_course_students_row_content_view_group);
        // a student's cell takes its clicks on its content view
        students.getChildAt(0).findViewById(R.id.view_about_course_featured_students_row_cell_content_view).performClick();
        assertEquals("com.solmerix.Solmerix.client.profile.view.ProfileActivity", next(tab).getComponent().getClassName());

        ViewGroup related = tab.findViewById(R.id.fragment_course_details_about_course_featured_related_courses_row);
        String relatedTitle = ((TextView) related.getChildAt(0)).getText().toString();
        related.getChildAt(0).performClick();
        Intent course = next(tab);
        // Reads the sku extra, 0 if absent, and checks it names the class whose title was tapped.
        // The launched-via extra marks the related-classes row as the source.
        int sku = course.getIntExtra(CourseDetailsActivity.EXTRA_SKU, 0);
        assertEquals(relatedTitle, backend.store().course(sku).title);
        assertEquals(CourseDetailsActivity.LaunchedVia.COURSE_DETAILS_RELATED_COURSES.getValue(),
                course.getStringExtra(CourseDetailsActivity.EXTRA_LAUNCHED_VIA));
    }

    @Test
    public void reviewsRowTellsNoReviewsFromReviewsWithoutText() throws Exception {
        // Class 5003 starts with no reviews in the store, so the row shows the plain title and the
        // empty text and hides see-all.
        View tab = open(5003);
        assertEquals("Reviews", text(tab, R.id.view_about_course_featured_reviews_row_title_text_view));
        assertEquals("No reviews yet.", text(tab, R.id.view_about_course_featured_reviews_empty_view_text_view));
        assertEquals(View.GONE, tab.findViewById(R.id.view_about_course_featured_reviews_row_see_all_text_view).getVisibility());

        // A recommending review with an empty testimonial: it counts toward the percentage but
        // gives no text to show.
        Store.Review silent = new Store.Review();
        silent.id = 99001;
        silent.courseSku = 5003;
        silent.userId = 102;
        silent.recommended = true;
        silent.testimonial = "";
        silent.createdAt = "2025-03-01T10:00:00Z";
        // Added to the shared store, and the finally block removes it even when an assertion
        // fails, so other tests' review counts stay as they were.
        backend.store().reviews.add(silent);
        try {
            // Reopening builds a new activity that fetches the class again and so sees the added
            // review.
            tab = open(5003);
            // One recommending review of one gives round(100f × 1 / 1) = 100. The empty-text
            // message changes and see-all stays visible.
            assertEquals("100% Positive Reviews", text(tab, R.id.view_about_course_featured_reviews_row_title_text_view));
            assertEquals("No written reviews yet.", text(tab, R.id.view_about_course_featured_reviews_empty_view_text_view));
            assertNotEquals(View.GONE, tab.findViewById(R.id.view_about_course_featured_reviews_row_see_all_text_view).getVisibility());
        } finally {
            backend.store().reviews.remove(silent);
        }
    }
}
