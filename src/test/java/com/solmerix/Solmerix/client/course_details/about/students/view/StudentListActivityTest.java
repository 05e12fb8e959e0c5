/*
 * Launches StudentListActivity for class 5001 as the guest, with a Course model filled from the
 * store. It waits until the list's adapter has as many items as the store has enrollments in 5001,
 * then lays the list out so its first row exists. It checks the title, the loading view and the
 * first row's name, and that tapping the row opens ProfileActivity with that user's id as the
 * username extra.
 */
package com.solmerix.Solmerix.client.course_details.about.students.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.core_library.model.Course;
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

import java.util.List;
import java.util.stream.Collectors;

/** A class's students, as the About tab's students row opens them (AboutFragment.showStudentsListForCourse). */
@RunWith(RobolectricTestRunner.class)
public class StudentListActivityTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Test
    public void theClassStudentsFromTheServerAreListedAndOpenTheirProfiles() throws Exception {
        TestBackend.signIn("guest@solmerix.test", "guest-pass-1");
        Store.Course stored = backend.store().course(5001);
        // Only sku and numStudents are filled in, and numStudents feeds the title assertion below.
        Course course = new Course();
        course.sku = stored.sku;
        course.numStudents = backend.store().studentCount(stored);
        // Enrollments of 5001 in store order, mapped to their users. The first-row assertion
        // expects the list to begin with the first of them.
        List<Store.User> enrolled = backend.store().enrollments.stream().filter(e -> e.sku == 5001)
                .map(e -> backend.store().user(e.userId)).collect(Collectors.toList());

        StudentListActivity activity = Robolectric.buildActivity(StudentListActivity.class,
                StudentListActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), course)).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        long end = System.currentTimeMillis() + 10_000;
        // Stops as soon as the adapter reaches the expected count, or after 10 seconds.
        while (list.getAdapter().getItemCount() < enrolled.size() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An explicit measure and layout at 1080 by 2000 pixels makes the RecyclerView create and
        // bind holders for its first rows, which findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);

        assertEquals(NumberUtilKt.formatCompactNumberDefault(course.numStudents) + " Students",
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(enrolled.size(), list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(enrolled.get(0).fullName(), ((TextView) row.findViewById(R.id.student_name)).getText().toString());

        row.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the user's numeric id as a string.
        assertEquals(String.valueOf(enrolled.get(0).id), profile.getStringExtra(ProfileActivity.EXTRA_USERNAME));
    }
}
