/*
 * Tests the rating prompt's launch counter and what each answer in the prompt does, all inside
 * Robolectric. Launches are counted through AppRater.onAppLaunched, and shouldShowRatingDialog
 * decides whether the prompt may appear; it is true on the fifth launch and false again once the
 * prompt has been shown. Before each test, AppRater gets a NetworkManager over the test
 * application and its stored counters are cleared. The helper then signs in, counts launches,
 * opens the main screen and shows the prompt only if AppRater allows it.
 */
package com.solmerix.Solmerix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.util.network.NetworkManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rating prompt: when the app asks, and what each answer does. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * Serves as the context for the launch counters and as the place where activity starts are
     * recorded for the store-link check.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Obtains the shared local backend once for the class, before any test signs in against
        // it.
        TestBackend.get();
    }

    @Before
    public void useThisAppsNetworkState() {
        // Replaces whatever network observer AppRater held from earlier, so its checks read this
        // test application's connectivity.
        AppRater.setNetworkStateObserver(new NetworkManager(app));
        // The prompt's counters live in one preferences file that may outlive a test.
        AppRater.clearData();
    }

    /**
     * With launches = 5 the allow-check passes, so the returned dialog is the rating prompt; with
     * fewer launches it is whatever dialog Robolectric last recorded.
     */
    private Dialog openMainScreenAfterLaunches(int launches) throws InterruptedException {
        // Signed in for real: a user without credentials is signed out by the first API call.
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
        for (int i = 0; i < launches; i++) {
            AppRater.onAppLaunched(app);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(app, false, false)).setup().get();
        // Runs the main screen's posted startup work first, so the prompt is shown over a fully
        // started screen and is the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        if (AppRater.shouldShowRatingDialog(app)) {
            AppRater.showRateDialog(main);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSignedInUserIsAskedOnceAfterFiveLaunches() throws InterruptedException {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
        // Four launches leave the prompt withheld; the fifth launch below crosses the threshold.
        for (int i = 0; i < 4; i++) {
            AppRater.onAppLaunched(app);
        }
        assertFalse(AppRater.shouldShowRatingDialog(app));
        AppRater.onAppLaunched(app);
        assertTrue(AppRater.shouldShowRatingDialog(app));

        AppRater.showRateDialog(Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(app, false, false)).setup().get());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        // Showing the prompt once switches it off, so a sixth check still returns false.
        assertFalse(AppRater.shouldShowRatingDialog(app));
    }

    @Test
    public void lovingItLeadsToThePlayStoreListing() throws InterruptedException {
        Dialog prompt = openMainScreenAfterLaunches(5);
        prompt.findViewById(R.id.view_app_rating_dialog_yes_button).performClick();
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.view_app_rating_dialog_rate_us_on_the_playstore).getVisibility());
        // Taking the store option must close the dialog and record a started activity on the
        // application.
        prompt.findViewById(R.id.view_app_rating_dialog_rate_us_on_the_playstore_yes_button).performClick();

        assertFalse(prompt.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store is opened by a view intent on a market: URI, not by a web page.
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void couldBeBetterAsksForFeedback() throws InterruptedException {
        Dialog prompt = openMainScreenAfterLaunches(5);
        prompt.findViewById(R.id.view_app_rating_dialog_no_button).performClick();

        assertEquals(View.VISIBLE, prompt.findViewById(R.id.view_app_rating_dialog_send_feedback).getVisibility());
        // The feedback page replaces the initial page instead of stacking on it.
        assertEquals(View.GONE, prompt.findViewById(R.id.view_app_rating_dialog_initial_page).getVisibility());
    }

    @Test
    public void thePromptsTextsStandOutFromWhatIsBehindThem() throws InterruptedException {
        Dialog prompt = openMainScreenAfterLaunches(5);
        // Readability is checked on both pages, before and after switching to the feedback page.
        TestBackend.assertReadable(prompt.getWindow().getDecorView());
        prompt.findViewById(R.id.view_app_rating_dialog_no_button).performClick();
        TestBackend.assertReadable(prompt.getWindow().getDecorView());
    }
}
