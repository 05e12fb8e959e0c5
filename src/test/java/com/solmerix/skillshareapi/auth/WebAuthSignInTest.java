/*
 * Runs the app's WebAuth sign-in against the shared local backend, with the test playing the
 * browser. authenticate is subscribed first. awaitAuthorizeUri then takes the authorize URL that
 * the Auth0 SDK opened, and TestBackend.completeInBrowser follows it back into the app. await
 * pumps the main looper until the result arrives. The first test then saves the returned
 * credentials and checks that the API accepts them for the signed-in member.
 */
package com.solmerix.skillshareapi.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.auth0.android.Auth0;
import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.WebAuthProvider;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.services.user.UserApi;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillsharecore.logging.SSLogger;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import io.reactivex.observers.TestObserver;

/**
 * Auth0 web sign-in through the app's WebAuth against the local backend's Auth0 stand-in: the
 * browser's part (asking the authorize page and handing its redirect back) is done here. TLS to the
 * stand-in runs on the JDK's provider (Conscrypt's handshake with the in-JVM server stalls).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebAuthSignInTest {

    /**
     * The local backend, shared by all tests in the class.
     */
    private static LocalBackend backend;

    private Activity activity;
    private WebAuth webAuth;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void setUp() {
        // Points both the API and the Auth0 account at the backend before WebAuth is built,
        // because the constructor takes the base URL and the account.
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain());
        Auth0 account = ApiConfig.auth0Account();
        // The Auth0 SDK's own HTTP calls go through the client that TestBackend provides.
        account.setNetworkingClient(TestBackend.auth0Client());
        webAuth = new WebAuth(SSLogger.getInstance(), account, ApiConfig.getBaseUrl(),
                ApiConfig.deviceSessionId(), ApiConfig.DEFAULT_USER_AGENT);
        TestBackend.installBrowser();
        // A started activity for authenticate to launch the SDK's AuthenticationActivity from.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void signInGivesTokensTheApiTakesForTheSignedInMember() throws Exception {
        // test() subscribes at once, so the sign-in starts here and its result is collected for
        // await.
        TestObserver<WebAuth.WebAuthResult> result = webAuth.authenticate(activity, false).test();

        Uri authorize = awaitAuthorizeUri();
        assertEquals("/auth0/authorize", authorize.getPath());
        // No screen_hint for a plain sign-in; the sign-up test expects "signup".
        assertNull(authorize.getQueryParameter("screen_hint"));
        assertEquals(webAuth.getUserAgent(), authorize.getQueryParameter("ext-user-agent"));
        assertTrue(authorize.getQueryParameter("scope").contains("offline_access"));
        // Follows the authorize URL and hands the redirect back to the SDK, which then completes
        // the pending result.
        TestBackend.completeInBrowser(authorize);

        WebAuth.WebAuthResult outcome = await(result);
        assertTrue(outcome instanceof WebAuth.WebAuthResult.Success);
        // Saved credentials are what UserApi's request authenticates with.
        ApiConfig.auth0Manager().saveCredentials(((WebAuth.WebAuthResult.Success) outcome).getCredentials());
        AppUser user = new UserApi().getCurrentAuthedUser().blockingGet();
        assertEquals("Mira", user.firstname);
        assertTrue(user.isMember());
    }

    @Test
    public void signUpOpensTheSignUpPage() throws Exception {
        webAuth.authenticate(activity, true).test();

        assertEquals("signup", awaitAuthorizeUri().getQueryParameter("screen_hint"));
    }

    @Test
    public void closingThePageIsACancelledFailure() throws Exception {
        TestObserver<WebAuth.WebAuthResult> result = webAuth.authenticate(activity, false).test();
        awaitAuthorizeUri();

        // Resuming with an Intent that has no redirect data is how the SDK sees the page closed,
        // which gives a cancelled failure.
        WebAuthProvider.resume(new Intent());

        WebAuth.WebAuthResult outcome = await(result);
        assertTrue(outcome instanceof WebAuth.WebAuthResult.Failure);
        assertTrue(((WebAuth.WebAuthResult.Failure) outcome).getError().isCanceled());
    }

    /** The authorize page the SDK opened (through its AuthenticationActivity). */
    private Uri awaitAuthorizeUri() throws InterruptedException {
        return TestBackend.awaitStarted(activity, AuthenticationActivity.class)
                .getParcelableExtra(AuthenticationActivity.EXTRA_AUTHORIZE_URI);
    }

    /**
     * Waits at most 15 s. Each round runs queued main-looper work, where the SDK delivers its
     * result, then sleeps 20 ms. Exactly one value and no error are required.
     */
    private static <T> T await(TestObserver<T> observer) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        observer.assertNoErrors();
        observer.assertValueCount(1);
        return observer.values().get(0);
    }
}
