/*
 * Checks the Lessons tab's badge card and its related classes against one backend shared by the
 * whole class. open signs in, launches the class details screen and polls the lessons adapter for
 * up to 15 s until the test's condition holds. Each test then invokes the callback of a card or a
 * related row and reads the next started activity. Changes a test makes to the store or the local
 * database stay in place for later tests, except the hidden teacher, which is undone in a finally
 * block.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.course_details.lessons.presenter.RelatedCourseViewData;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;
import com.solmerix.stubs.server.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Predicate;

/** The Lessons tab's badge card (the server's certificate state) and its related classes, against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class LessonsBadgeAndRelatedTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    private static LessonsRecyclerViewAdapter open(String email, String password, int sku, Predicate<LessonsRecyclerViewAdapter> until)
            throws InterruptedException {
        TestBackend.signIn(email, password);
        Intent intent = CourseDetailsActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), sku, false,
                CourseDetailsActivity.LaunchedVia.SEARCH, null);
        // setup() takes the activity through create, start and resume.
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        LessonsRecyclerViewAdapter adapter = activity.getLessonsFragment().getAdapter();
        long end = System.currentTimeMillis() + 15000;
        // Returns the adapter even when 15 s pass without the condition holding, so the test's own
        // cast or check then fails.
        while (!until.test(adapter) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return adapter;
    }

    private static Intent nextStarted() {
        // Runs posted main-thread work first, so an activity started from a posted task is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes the next intent off Robolectric's record of started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anEarnedCertificateShowsOnTheBadgeCardAndOpensTheCertificate() throws Exception {
        LessonsRecyclerViewAdapter adapter = open("member@solmerix.test", "member-pass-1", 5001,
                a -> a.getBadgeProgress() instanceof BadgeProgressViewState.EarnedCertificate);
        // The condition above is the same instanceof check, so this cast holds whenever open did
        // not time out.
        BadgeProgressViewState.EarnedCertificate card = (BadgeProgressViewState.EarnedCertificate) adapter.getBadgeProgress();

        card.getCtaCallback().invoke();

        Intent profile = nextStarted();
        // The certificate opens in the profile screen, checked by class name.
        assertEquals("com.solmerix.Solmerix.client.profile.view.ProfileActivity", profile.getComponent().getClassName());
    }

    @Test
    public void aClassCompletedWithoutItsProjectAsksForTheProject() throws Exception {
        // User 102 is enrolled in 5003 and marked completed but has no project, and the card
        // expected for that is SubmitAProject.
        Store.Enrollment enrollment = backend.store().enroll(102, 5003);
        enrollment.completedAt = "2025-03-01T10:00:00Z";
        LessonsRecyclerViewAdapter adapter = open("guest@solmerix.test", "guest-pass-1", 5003,
                a -> a.getBadgeProgress() instanceof BadgeProgressViewState.SubmitAProject);
        BadgeProgressViewState.SubmitAProject card = (BadgeProgressViewState.SubmitAProject) adapter.getBadgeProgress();

        card.getCtaCallback().invoke();

        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link is the configured web base URL followed by the class's projects path.
        assertEquals(ApiConfig.current().getWebBaseUrl() + "class/5003/projects", browser.getData().toString());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void relatedClassesShowUnderTheLessonsAndOpenTheirClass() throws Exception {
        LessonsRecyclerViewAdapter adapter = open("member@solmerix.test", "member-pass-1", 5001, a -> a.getRelatedCourses() != null);
        // The unchecked cast through List<?> reads the items as RelatedCourseViewData, which is
        // why SuppressWarnings is needed.
        List<RelatedCourseViewData> related = (List<RelatedCourseViewData>) (List<?>) adapter.getRelatedCourses();
        assertFalse(related.isEmpty());
        RelatedCourseViewData first = related.get(0);
        // The title shown must equal the store's title for that sku.
        assertEquals(backend.store().course(first.getSku()).title, first.getTitle());

        first.getClickListener().invoke();

        Intent course = nextStarted();
        assertEquals(first.getSku(), course.getIntExtra(CourseDetailsActivity.EXTRA_SKU, 0));
        // The opened class carries the sku and the related-classes launch source.
        assertEquals(CourseDetailsActivity.LaunchedVia.COURSE_DETAILS_RELATED_COURSES.getValue(),
                course.getStringExtra(CourseDetailsActivity.EXTRA_LAUNCHED_VIA));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void relatedClassesOfAHiddenTeacherAreLeftOut() throws Exception {
        // All of 5001's related classes are its teacher's; with that teacher hidden none is left.
        int teacher = backend.store().course(5001).teacherId;
        HiddenEntity hidden = new HiddenEntity(String.valueOf(teacher), "USER", "hidden teacher");
        // The DAO call runs on its own thread and is joined, so the hide is in place before the
        // related classes load.
        Thread hide = new Thread(() -> SolmerixDatabase.getInstance(RuntimeEnvironment.getApplication()).hiddenEntityDAO().hide(hidden));
        hide.start();
        hide.join();
        try {
            LessonsRecyclerViewAdapter adapter = open("member@solmerix.test", "member-pass-1", 5001, a -> a.getRelatedCourses() != null);

            assertTrue(((List<RelatedCourseViewData>) (List<?>) adapter.getRelatedCourses()).isEmpty());
        } finally {
            // Unhides in finally, also on a joined thread, so later tests in this class see the
            // teacher's classes even if the assertion failed.
            Thread show = new Thread(() -> SolmerixDatabase.getInstance(RuntimeEnvironment.getApplication()).hiddenEntityDAO().delete(hidden));
            show.start();
            show.join();
        }
    }
}
