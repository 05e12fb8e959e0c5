/*
 * Drives the main screen under Robolectric to check the avatar tab's content. The first test waits
 * for the signed-in member's name to appear, then taps the profile row and checks that
 * ProfileActivity starts for username "101". The second test checks that the downloads row's count
 * goes from "0" to "1" when a class is downloaded while the tab stays open. Every test shares one
 * backend taken once per class, and every test starts signed in as the member. Results arrive
 * asynchronously, so each step polls: it sleeps briefly and drains the main looper until the view
 * or intent shows up or a deadline passes.
 */
package com.solmerix.Solmerix.client.main.tabs.my_courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.downloads.view.DownloadsActivityTest;
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivityTest;
import com.solmerix.Solmerix.client.main.view.MainActivity;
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

/** The avatar tab of the main screen: the signed-in member's name, the profile row, the downloads row's count. */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesFragmentTest {

    /**
     * Set once in startBackend before any test runs; read by no test here.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so each test sees the member's identity: the name "Mira Member"
        // and the id 101 asserted below.
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    @Test
    public void theAvatarTabShowsTheMemberAndOpensTheirProfile() throws Exception {
        // setup() takes the activity through create, start and resume, so its fragment manager is
        // populated before a tab is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        main.selectTab(MainActivity.AVATAR_TAB);
        // Draining the main looper lets the work posted by the tab switch run before the fragment
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();

        MyCoursesFragment tab = null;
        // Keeps the last MyCoursesFragment in the list; if none is found, tab stays null and
        // assertNotNull fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyCoursesFragment) {
                tab = (MyCoursesFragment) fragment;
            }
        }
        assertNotNull(tab);
        // The name is filled in after a server response, so this polls for up to 10 seconds. Each
        // pass sleeps 20 ms and then idles the looper so posted callbacks run. On timeout the loop
        // just ends, and the assertEquals below reports the empty text.
        long end = System.currentTimeMillis() + 10_000;
        while (tab.nameView.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Mira Member", tab.nameView.getText().toString());

        // The click only posts the navigation, so the started intent is polled for below instead
        // of read at once.
        tab.requireView().findViewById(R.id.my_courses_profile).performClick();
        Intent started = null;
        end = System.currentTimeMillis() + 5_000;
        // getNextStartedActivity returns null until an activity start is recorded, so this retries
        // for up to 5 seconds.
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the member's numeric id as a string, not the email used to sign in.
        assertEquals("101", started.getStringExtra(ProfileActivity.EXTRA_USERNAME));
    }

    @Test
    public void theDownloadsRowCountsAClassDownloadedWhileTheTabIsOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        // avatarTab selects the tab, idles the looper and returns the MyCoursesFragment, or fails
        // if there is none.
        TextView count = SettingsActivityTest.avatarTab(main).requireView().findViewById(R.id.my_courses_downloads_count);
        // waitFor is followed by an assertion of the same text, so a timeout fails with the actual
        // count shown.
        TestBackend.waitFor(() -> "0".contentEquals(count.getText()));
        assertEquals("0", count.getText().toString());

        // The download happens while the tab is still open, so the row must update on its own,
        // without the tab being recreated.
        DownloadsActivityTest.downloadClass(5003);
        TestBackend.waitFor(() -> "1".contentEquals(count.getText()));
        assertEquals("1", count.getText().toString());
    }
}
