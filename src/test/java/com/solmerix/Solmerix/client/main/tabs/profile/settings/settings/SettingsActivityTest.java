/*
 * Tests the settings screen and supplies two static helpers the other screen tests use.
 * nextStarted polls an activity for the next intent it starts. avatarTab selects the main screen's
 * avatar tab and returns its fragment. One test opens settings from the avatar tab's toolbar menu,
 * signs out and checks four things: one server session for member 101 is removed, the app restarts
 * as unauthorized, the current user becomes a NullAppUser, and settings finishes. The other signs
 * in a guest and checks that the upgrade row, not the subscription row, is shown, and that it
 * launches checkout tagged as coming from settings.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.settings.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.main.tabs.my_courses.MyCoursesFragment;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.api.models.user.NullAppUser;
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

/** Settings, opened from the avatar tab's settings menu item. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    /**
     * Sleeps and idles before each check, so starts posted to the looper are recorded. Polls for
     * up to 10 seconds and returns null on timeout, leaving the failure to the caller's assertion.
     */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
        }
        return started;
    }

    /** The avatar tab of a freshly started main screen. */
    public static MyCoursesFragment avatarTab(MainActivity main) {
        // Idling runs the work posted by the tab switch, so the fragment manager holds the tab
        // before it is searched.
        main.selectTab(MainActivity.AVATAR_TAB);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyCoursesFragment) {
                return (MyCoursesFragment) fragment;
            }
        }
        // Thrown instead of returning null so callers fail right here with a clear message.
        throw new AssertionError("no avatar tab");
    }

    /**
     * Counts the entries in the server's session map whose value is 101, that is, the member's
     * open sessions.
     */
    private long memberSessions() {
        return backend.store().sessions.values().stream().filter(id -> id == 101).count();
    }

    @Test
    public void signingOutEndsTheServerSessionAndReopensTheAppSignedOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        MyCoursesFragment tab = avatarTab(main);
        Toolbar toolbar = tab.requireView().findViewById(R.id.my_courses_toolbar);
        // Runs the settings menu item as if it were tapped, without drawing the toolbar's overflow
        // menu.
        toolbar.getMenu().performIdentifierAction(R.id.menu_me_page_action_settings, 0);
        Intent settingsIntent = nextStarted(main);
        assertNotNull(settingsIntent);
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        // The email shown must be the one signed in by the @Before step.
        assertEquals("member@solmerix.test", settings.emailView.getText().toString());
        // Taking the count before the click makes the check below "exactly one session removed",
        // whatever sessions earlier steps left open.
        long before = memberSessions();
        settings.findViewById(R.id.settings_sign_out).performClick();

        Intent restarted = nextStarted(settings);
        assertNotNull(restarted);
        assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());
        // The restart must carry EXTRA_UNAUTHORIZED set to true; the false default means a missing
        // extra fails.
        assertTrue(restarted.getBooleanExtra(MainActivity.EXTRA_UNAUTHORIZED, false));
        assertTrue(Solmerix.getSessionManager().getCurrentUser() instanceof NullAppUser);
        assertEquals(before - 1, memberSessions());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aNonMemberIsOfferedTheUpgradeInsteadOfTheSubscription() throws Exception {
        // Replaces the member signed in by @Before with the guest, whose membership is expected to
        // read as basic.
        Solmerix.getSessionManager().signOut();
        // The TestObserver's await returns true only if sign-in completed within 10 seconds.
        assertTrue(SolmerixSdk.Session.signInWithEmail("guest@solmerix.test", "guest-pass-1", 0)
                .test().await(10, TimeUnit.SECONDS));

        // Built without an intent, so the screen reads its state from the current session alone.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.settings_upgrade).getVisibility());
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.settings_manage_subscription).getVisibility());
        assertEquals(settings.getString(R.string.settings_membership_basic), settings.membershipView.getText().toString());
        settings.findViewById(R.id.settings_upgrade).performClick();
        // The checkout intent's LAUNCHED_VIA_KEY extra must be SETTINGS, so checkout can tell
        // where it was opened from.
        assertEquals(PremiumCheckoutActivity.LaunchedVia.SETTINGS, shadowOf(settings).getNextStartedActivity()
                .getSerializableExtra(PremiumCheckoutActivity.LAUNCHED_VIA_KEY));
    }
}
