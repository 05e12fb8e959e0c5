package com.solmerix.Solmerix.client.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The profile screen as class details and the students list open it: by the teacher's username. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    private static ProfileActivity open(Intent intent) throws InterruptedException {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10_000;
        while (activity.progressView.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void aTeachersProfileShowsTheServersNameAndHeadline() throws Exception {
        Intent intent = ProfileActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "201",
                ProfileActivity.LaunchedVia.COURSE_DETAILS);

        ProfileActivity activity = open(intent);

        assertNotNull(activity.getUser());
        assertEquals("Tess Teacher", activity.nameView.getText().toString());
        assertEquals("Illustrator and animator", activity.headlineView.getText().toString());
        assertEquals(View.GONE, activity.errorView.getVisibility());
    }

    @Test
    public void anUnknownUserShowsTheErrorInsteadOfAProfile() throws Exception {
        ProfileActivity activity = open(ProfileActivity.getLaunchIntent(
                ProfileActivity.LaunchedVia.PROJECT_DETAILS.getValue(), RuntimeEnvironment.getApplication(), 999999));

        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals("", activity.nameView.getText().toString());
    }

    @Test
    public void followingATeacherIsKeptByTheServerAndCountedOnTheProfile() throws Exception {
        backend.store().unfollow(101, 202);
        ProfileActivity activity = open(ProfileActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "202",
                ProfileActivity.LaunchedVia.COURSE_DETAILS));
        int followers = activity.getUser().numberOfFollowers;
        long end = System.currentTimeMillis() + 10_000;
        while (activity.isFollowing() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.FALSE, activity.isFollowing());

        activity.followButton.performClick();
        while (activity.getUser().numberOfFollowers == followers && System.currentTimeMillis() < end + 10_000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(backend.store().follows(101, 202));
        assertEquals(followers + 1, activity.getUser().numberOfFollowers);
    }
}
