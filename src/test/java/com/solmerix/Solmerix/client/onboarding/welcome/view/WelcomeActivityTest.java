package com.solmerix.Solmerix.client.onboarding.welcome.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.auth0.android.provider.AuthenticationActivity;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.configuration.ApiConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The signed-out welcome screen: its sign-in button runs the Auth0 web sign-in (the browser's part
 * done here against the local backend's stand-in) and routes the signed-in member home.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WelcomeActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Before
    public void setUp() {
        // An earlier sandbox may have left Conscrypt first among the JVM's providers.
        java.security.Security.removeProvider("Conscrypt");
        TestBackend.signedOut();
        ApiConfig.setAuth0NetworkingClient(TestBackend.auth0Client());
        TestBackend.installBrowser();
    }

    @Test
    public void signInTakesTheMemberToTheMainScreen() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        activity.findViewById(R.id.welcome_sign_in_button).performClick();

        Intent authorize = TestBackend.awaitStarted(activity, AuthenticationActivity.class);
        TestBackend.completeInBrowser(authorize.getParcelableExtra(AuthenticationActivity.EXTRA_AUTHORIZE_URI));

        TestBackend.awaitStarted(activity, MainActivity.class);
        assertEquals(101, Solmerix.getSessionManager().getCurrentUser().username);
    }
}
