package com.solmerix.Solmerix.client.onboarding.welcome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.request.DefaultClient;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.main.view.MainActivity;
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
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The signed-out welcome screen: its sign-in button runs the Auth0 web sign-in (the browser's part
 * done here against the local backend's stand-in) and routes the signed-in member home.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WelcomeActivityTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void setUp() {
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain());
        // An earlier sandbox may have left Conscrypt first among the JVM's providers.
        java.security.Security.removeProvider("Conscrypt");
        ApiConfig.setAuth0NetworkingClient(new DefaultClient(
                10, 10, Collections.emptyMap(), false, backend.sslSocketFactory(), backend.trustManager()));
        Solmerix.getSessionManager().signOut();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    @Test
    public void signInTakesTheMemberToTheMainScreen() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        activity.findViewById(R.id.welcome_sign_in_button).performClick();

        Intent authorize = awaitStarted(activity, AuthenticationActivity.class.getName());
        Uri authorizeUri = authorize.getParcelableExtra(AuthenticationActivity.EXTRA_AUTHORIZE_URI);
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(backend.sslSocketFactory(), backend.trustManager())
                .followRedirects(false)
                .build();
        String location;
        try (Response response = client.newCall(new Request.Builder().url(authorizeUri.toString()).build()).execute()) {
            location = response.header("Location");
        }
        assertNotNull(location);
        assertTrue(WebAuthProvider.resume(new Intent(Intent.ACTION_VIEW, Uri.parse(location))));

        awaitStarted(activity, MainActivity.class.getName());
        assertEquals(101, Solmerix.getSessionManager().getCurrentUser().username);
    }

    private static Intent awaitStarted(WelcomeActivity activity, String className) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && className.equals(started.getComponent().getClassName())) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(className + " was not started");
    }
}
