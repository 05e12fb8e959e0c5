/*
 * Opens the followers and following lists and checks who appears in them. Before each test, signs
 * in as the member and records users 101 and 202 as following 201 in the backend store.
 * openFromProfile opens 201's profile, waits until its header and inner content are visible,
 * clicks a count view, and builds whichever list activity that click started. awaitLoaded polls
 * until the list's loading view is no longer visible. The tests check that the list matches the
 * server's followers, that a user hidden in the local database is left out, and that a load still
 * in flight when the screen pauses completes after it resumes.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.user_lists.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivityTest;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The followers and following lists, opened from a profile's counts. */
@RunWith(RobolectricTestRunner.class)
public class FollowersListActivityTest {

    /**
     * Also gives tests direct access to the backend store, to seed follows and to read the
     * expected follower list.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
        // With both follows recorded, followersOf(201) includes 101 and 202, which the tests below
        // rely on.
        backend.store().follow(101, 201);
        backend.store().follow(202, 201);
    }

    private static <T extends android.app.Activity> T openFromProfile(int countView, Class<T> list) throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, ProfileActivity.getLaunchIntent(
                RuntimeEnvironment.getApplication(), "201", ProfileActivity.LaunchedVia.COURSE_DETAILS)).setup().get();
        // Waits up to 10 seconds; the loop ends early only when the header is visible and the
        // inner content both exists and is visible.
        long end = System.currentTimeMillis() + 10_000;
        // the header and the profile tab's content both loaded, so no request is left running
        while ((profile.findViewById(com.solmerix.Solmerix.R.id.fragment_profile_user_profile_header).getVisibility() != View.VISIBLE
                || profile.findViewById(com.solmerix.Solmerix.R.id.fragment_profile_inner_content) == null
                || profile.findViewById(com.solmerix.Solmerix.R.id.fragment_profile_inner_content).getVisibility() != View.VISIBLE)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // countView picks which list opens: the followers text here, and the following count in
        // other uses.
        profile.findViewById(countView).performClick();
        // nextStarted polls up to 10 seconds and returns null on timeout, which assertNotNull
        // reports.
        Intent started = SettingsActivityTest.nextStarted(profile);
        assertNotNull(started);
        assertEquals(list.getName(), started.getComponent().getClassName());
        // Building from the started intent keeps the extras the profile put in it, such as which
        // user's list to show.
        return Robolectric.buildActivity(list, started).setup().get();
    }

    /**
     * Returns silently at the 10-second deadline; the callers' own assertions catch a list that
     * never finished loading.
     */
    private static void awaitLoaded(FollowersListActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // The loop condition reads the loading view's visibility, so loading counts as done
        // exactly when that view stops being VISIBLE.
        while (activity.loadingView.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTeachersFollowersAreListedFromTheServer() throws Exception {
        FollowersListActivity followers = openFromProfile(com.solmerix.Solmerix.R.id.settings_profile_followers_text,
                FollowersListActivity.class);
        awaitLoaded(followers);

        // The expected size comes from the server store, so the test does not hard-code how many
        // followers 201 has.
        assertEquals(backend.store().followersOf(201).size(), followers.users.size());
        assertTrue(followers.users.stream().anyMatch(u -> ((User) u).username == 101));
    }

    @Test
    public void aBlockedUserIsLeftOutOfTheList() throws Exception {
        // The hide is written on a separate thread, and get() blocks until it finishes, so user
        // 202 is stored as hidden before the list loads.
        Executors.newSingleThreadExecutor().submit(() -> SolmerixDatabase.getInstance(Solmerix.getContext())
                .hiddenEntityDao().hide(new HiddenEntity("202", "USER", "Omar"))).get();
        FollowersListActivity followers = openFromProfile(com.solmerix.Solmerix.R.id.settings_profile_followers_text,
                FollowersListActivity.class);
        awaitLoaded(followers);

        assertTrue(followers.users.stream().noneMatch(u -> ((User) u).username == 202));
        // Exactly one fewer than the server's list: only 202 is filtered out. For example, 2
        // server followers leave 1 listed.
        assertEquals(backend.store().followersOf(201).size() - 1, followers.users.size());
    }

    @Test
    public void aListLeftWhileItLoadsLoadsItsUsersOnReturn() throws Exception {
        // the page request waits on a held IO thread, so the screen is left while it is in flight
        ExecutorService io = Executors.newSingleThreadExecutor();
        // The latch keeps the executor's only thread busy, so any IO work submitted after this
        // task waits in the queue until countDown.
        CountDownLatch held = new CountDownLatch(1);
        io.submit(() -> { held.await(); return null; });
        // Routes every Rx IO-scheduler task onto that blocked executor, so the list's page request
        // cannot finish before the activity is paused.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        try {
            // setup() starts the request and pause() then leaves the screen while the request is
            // still queued.
            ActivityController<FollowersListActivity> list = Robolectric.buildActivity(FollowersListActivity.class,
                    FollowersListActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 2, 201)).setup().pause();
            // Releasing the latch lets the queued request run while the activity is paused; resume
            // then brings the screen back.
            held.countDown();
            awaitLoaded(list.resume().get());

            // A GONE loading view and user 101 in the list show the result was applied after the
            // return rather than dropped.
            assertEquals(View.GONE, list.get().loadingView.getVisibility());
            assertTrue(list.get().users.stream().anyMatch(u -> ((User) u).username == 101));
        } finally {
            // Runs even when an assertion fails, restoring the default IO scheduler so other tests
            // are not stuck on the single-thread executor.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
