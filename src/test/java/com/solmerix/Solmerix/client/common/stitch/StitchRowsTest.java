/*
 * Opens the browse screen the way the home app link does. AppLinkUtil builds an intent for HOME,
 * resolved checks that the package manager routes it to FilterableStitchActivity, and Robolectric
 * launches that activity. The page loads in the background, so rows keeps running the main looper
 * until a view of the wanted row class appears. The tests then read row texts by view id and click
 * rows. They follow the started intent into CourseDetailsActivity to check the class sku and
 * autoplay flag it receives. The backend starts once per class, and every test signs in as the
 * member first.
 */
package com.solmerix.Solmerix.client.common.stitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.browse.FilterableStitchActivity;
import com.solmerix.Solmerix.client.common.stitch.component.block.row.CourseRowView;
import com.solmerix.Solmerix.client.common.stitch.component.block.row.ResumeCourseRowView;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.api.services.course.CourseApi;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home Stitch page's rows (class rows, the resume row) on the browse screen its app link opens. */
@RunWith(RobolectricTestRunner.class)
public class StitchRowsTest {

    /**
     * The url parameter is percent-encoded: %2F is "/", so it carries the Stitch page path
     * /stitch/home.
     */
    private static final String HOME = "solmerix://browse?url=%2Fstitch%2Fhome&page_title=Home";

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    /**
     * Runs before every test, after the class-level backend start, so each test begins with the
     * member session whose home rows the assertions expect.
     */
    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    /**
     * Asks the package manager which activity handles the intent and fails unless it is the
     * expected class. It returns a copy with that component set, so Robolectric.buildActivity
     * receives an explicit intent; the passed intent is left unchanged.
     */
    private static Intent resolved(Intent intent, Class<?> expected) {
        ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(expected.getName(), target.getClassName());
        return new Intent(intent).setComponent(target);
    }

    /**
     * Unlike StitchPageTest's walk, this one stops at hidden groups: children of a non-VISIBLE
     * ViewGroup are skipped. A matching view is added before its children are searched, so nested
     * matches come out parent first.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) out.add(type.cast(view));
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    /**
     * A missing id or a view that is not a TextView throws here, which fails the test.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The home page, once it shows a row of the given kind. */
    private static <T extends View> List<T> rows(FilterableStitchActivity activity, Class<T> kind) throws InterruptedException {
        // Polls for up to 10 seconds. Each round runs the main looper's pending tasks, sleeps 20
        // ms so background requests can finish, then rescans the content view. At the deadline the
        // empty list is returned, and the caller's assertion or get(0) fails.
        long end = System.currentTimeMillis() + 10_000;
        List<T> rows;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            rows = find(activity.findViewById(android.R.id.content), kind, new ArrayList<>());
        } while (rows.isEmpty() && System.currentTimeMillis() < end);
        return rows;
    }

    private static FilterableStitchActivity home() {
        // Empty extras are passed, so everything the screen learns comes from the link's query.
        Intent intent = resolved(AppLinkUtil.buildIntent(HOME, new Bundle()), FilterableStitchActivity.class);
        return Robolectric.buildActivity(FilterableStitchActivity.class, intent).setup().get();
    }

    @Test
    public void classRowsShowTheFreeClassesAndOpenOne() throws Exception {
        FilterableStitchActivity activity = home();
        // The titles are read in find's depth-first order, which the exact list in the assertion
        // depends on.
        List<CourseRowView> rows = rows(activity, CourseRowView.class);
        List<String> titles = new ArrayList<>();
        for (CourseRowView row : rows) titles.add(text(row, R.id.view_course_row_component_title_text_view));
        assertEquals(List.of("Phone Photography Basics", "Sketching Everyday Objects"), titles);
        assertEquals("Tess Teacher", text(rows.get(1), R.id.view_course_row_component_teacher_text_view));

        // The click goes to the row's inner layout view. The started intent is then resolved and
        // the activity only constructed, not set up, so its sku and autoplay getters are read
        // without onCreate running.
        rows.get(1).findViewById(R.id.view_course_row_component_layout).performClick();
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class,
                resolved(shadowOf(activity).getNextStartedActivity(), CourseDetailsActivity.class)).get();
        assertEquals(5001, details.getCourseSku());
        // A plain class row opens details with autoplay off, while the resume row below opens it
        // with autoplay on.
        assertEquals(false, details.getAutoPlay());
    }

    @Test
    public void theResumeRowShowsTheClassInProgressAndResumesIt() throws Exception {
        FilterableStitchActivity activity = home();
        ResumeCourseRowView row = rows(activity, ResumeCourseRowView.class).get(0);
        assertEquals("Continue Watching", text(row, R.id.view_resume_course_row_component_title_text_view));
        assertEquals("Watercolor Skies", text(row, R.id.view_resume_course_row_component_course_title_text_view));
        // the lesson to resume (9012, 300 of 900 seconds watched)
        assertEquals("Clouds", text(row, R.id.view_resume_course_row_component_lesson_text_view));
        // 300 of 900 seconds is 300 × 100 / 900 = 33.3 percent, which the bar holds as 33.
        assertEquals(33, ((ProgressBar) row.findViewById(R.id.view_resume_course_row_component_progress_bar)).getProgress());
        // Before any download exists, the row's download icon is GONE.
        assertEquals(View.GONE, row.findViewById(R.id.view_resume_course_row_component_download_icon).getVisibility());

        row.findViewById(R.id.view_resume_course_row_component_layout).performClick();
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class,
                resolved(shadowOf(activity).getNextStartedActivity(), CourseDetailsActivity.class)).get();
        assertEquals(5002, details.getCourseSku());
        assertTrue(details.getAutoPlay());

        // a download of the class shows on the row
        CourseApi.CourseApiResponse response = new CourseApi().getCourseForUser(101, 5002).subscribeOn(Schedulers.io()).blockingGet();
        // blockingAwait with a timeout returns false rather than throwing after 10 seconds, so
        // assertTrue turns a slow download into a failure.
        assertTrue(Solmerix.getCourseDownloadManager().download(((CourseApi.CourseApiResponse.Success) response).getCourse())
                .subscribeOn(Schedulers.io()).blockingAwait(10, TimeUnit.SECONDS));
        View icon = row.findViewById(R.id.view_resume_course_row_component_download_icon);
        // The row is not rebuilt. The same icon is polled for up to 10 seconds while the main
        // looper runs, so the finished download has to reach the row already on screen.
        long end = System.currentTimeMillis() + 10_000;
        while (icon.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, icon.getVisibility());
    }
}
