/*
 * Drives SignInActivity and SignUpActivity under Robolectric, filling their fields and clicking
 * their buttons as a user would. Each test starts from TestBackend.signedOut. Success is seen as
 * the activity finishing with RESULT_OK while the session manager holds the expected user. Failure
 * is seen as the latest dialog showing the error message while the form stays usable. The requests
 * answer on other threads, so await polls a condition while idling the main looper for up to 15
 * seconds.
 */
package com.solmerix.Solmerix.client.session.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.start.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The email sign-in and sign-up screens against the local backend's /login and /signup. */
@RunWith(RobolectricTestRunner.class)
public class SignInSignUpActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Before
    public void setUp() {
        // The isSignedIn and current-user checks below depend on every test starting from this
        // state.
        TestBackend.signedOut();
    }

    @Test
    public void signInWithASeededAccountSignsInAndCloses() throws Exception {
        SignInActivity activity = signIn("member@solmerix.test", "member-pass-1");

        // The result code is read from the shadow, because no caller receives the result in a
        // test.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The username field is compared with the number 101; the core tests map this member's
        // session token to the same value.
        assertEquals(101, Solmerix.getSessionManager().getCurrentUser().username);
    }

    @Test
    public void wrongPasswordShowsTheErrorAndGivesTheFormBack() throws Exception {
        SignInActivity activity = signIn("member@solmerix.test", "not-the-password");

        // A failed sign-in shows up as a dialog rather than a finish. Its text sits in the
        // platform's android.R.id.message view.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        assertEquals("The email or password you entered is incorrect.", message.getText().toString());
        assertFalse(activity.isFinishing());
        // After the failure the button is enabled again, the activity stays open and no session is
        // stored.
        assertTrue(activity.signInButton.isEnabled());
        assertFalse(Solmerix.getSessionManager().isSignedIn());
        // TestBackend.assertReadable is run on the alternative sign-in button left on the form.
        TestBackend.assertReadable(activity.findViewById(R.id.activity_sign_in_google_sign_in_button));
    }

    @Test
    public void signInPausedAndResumedStillReportsAndGivesAllButtonsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.getLaunchIntent(context, 0, SignInSignUpLaunchedVia.ONBOARDING)).setup();
        SignInActivity activity = controller.get();
        activity.emailField.setText("member@solmerix.test");
        activity.passwordField.setText("not-the-password");
        activity.signInButton.performClick();
        // The screen is paused and resumed right after the click. The test expects the failure
        // dialog to appear anyway, with all three sign-in buttons enabled again.
        controller.pause().resume();

        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(activity.signInButton.isEnabled());
        assertTrue(activity.googleSignInButton.isEnabled());
        assertTrue(activity.facebookSignInButton.isEnabled());
    }

    @Test
    public void signUpCreatesTheUserAndSignsIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch extra is put under its key string directly, with the enum's value.
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class,
                new android.content.Intent(context, SignUpActivity.class)
                        .putExtra("LAUNCHED_VIA_KEY", SignInSignUpLaunchedVia.ONBOARDING.value))
                .setup().get();
        activity.firstNameField.setText("Nia");
        activity.lastNameField.setText("Okafor");
        activity.emailField.setText("nia@solmerix.test");
        // With three fields filled the button stays disabled; filling the password then enables
        // it.
        assertFalse(activity.signUpButton.isEnabled());
        activity.passwordField.setText("nia-pass-123");
        assertTrue(activity.signUpButton.isEnabled());

        activity.signUpButton.performClick();

        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The signed-in user's first name must match what was typed into the form.
        assertEquals("Nia", Solmerix.getSessionManager().getCurrentUser().firstname);
    }

    /**
     * Builds the sign-in screen as launched from onboarding, fills both fields, clicks, and
     * returns at once, so each test waits for the outcome itself.
     */
    private static SignInActivity signIn(String email, String password) {
        Context context = RuntimeEnvironment.getApplication();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.getLaunchIntent(context, 0, SignInSignUpLaunchedVia.ONBOARDING)).setup().get();
        activity.emailField.setText(email);
        activity.passwordField.setText(password);
        activity.signInButton.performClick();
        return activity;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Between checks, this idles the main looper and then sleeps 20 ms, for up to 15 seconds.
        // One last check after the loop turns a timeout into a failure.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
