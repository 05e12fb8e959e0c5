/*
 * Exercises the Auth0 token path against an HTTPS MockWebServer that plays both the Auth0 token
 * endpoint and the GraphQL API. setUp signs a user in through SessionManager, installs
 * SolmerixApiEventListener, and saves credentials whose access token has already expired. The
 * first request must therefore refresh the token before it can reach GraphQL. The
 * refreshTokenRevoked flag makes the token endpoint refuse the refresh, and the tests then check
 * that the session is ended both on the Follow client and on the Apollo client.
 */
package com.solmerix.skillshareapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.auth0.android.request.DefaultClient;
import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.core_library.data_source.apiconfiguration.SolmerixApiEventListener;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.auth.AuthStorage;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillshareapi.graphql.follow.Follow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The Auth0 side of the session: requests of a signed-in user without a legacy cookie carry the
 * Auth0 access token, renewed with the refresh token when it has expired; a refresh token the
 * tenant rejects is an unrecoverable token error, and the user is logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenErrorLogoutTest {

    private MockWebServer server;
    private Context context;
    private SessionManager sessionManager;
    /**
     * Written on the test thread and read in the dispatcher on a server thread, hence volatile.
     */
    private volatile boolean refreshTokenRevoked;

    private final Dispatcher backend = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            // The refresh request reaches this path because the Auth0 domain below is the server's
            // host and port followed by /auth0/.
            if ("/auth0/oauth/token".equals(path)) {
                // An HTTP 403 with error invalid_grant is the refusal that the tests expect to be
                // treated as an unrecoverable token error.
                if (refreshTokenRevoked) {
                    return new MockResponse().setResponseCode(403)
                            .setBody("{\"error\":\"invalid_grant\",\"error_description\":\"Unknown or invalid refresh token.\"}");
                }
                return new MockResponse().setBody("{\"access_token\":\"fresh-token\",\"token_type\":\"Bearer\",\"expires_in\":3600,\"id_token\":\"x.y.z\"}");
            }
            if ("/api/graphql".equals(path)) {
                // Only the refreshed token is accepted. A request still carrying old-token gets a
                // 401, so a passing call proves that the refresh happened first.
                if ("Bearer fresh-token".equals(request.getHeader("Authorization"))) {
                    return new MockResponse().setBody("{\"data\":{\"queryViewer\":{\"user\":{\"followedSkills\":{\"edges\":[{\"node\":{\"id\":\"s3\"}}]}}}}}");
                }
                return new MockResponse().setResponseCode(401);
            }
            return new MockResponse().setResponseCode(404);
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A certificate for "localhost" lets the server speak HTTPS, which the Auth0 client uses
        // for its domain. The client side trusts only this certificate.
        HeldCertificate localhost = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(localhost).build();
        HandshakeCertificates clientCerts = new HandshakeCertificates.Builder().addTrustedCertificate(localhost.certificate()).build();
        server = new MockWebServer();
        server.useHttps(serverCerts.sslSocketFactory(), false);
        server.setDispatcher(backend);
        server.start();

        ApiConfig.initialize(context, "SolmerixTest/1.0");
        // Both the API's OkHttp client and the Auth0 networking client must trust the test
        // certificate. The customizer is a Kotlin function, hence the Unit return.
        ApiConfig.setHttpClientCustomizer(builder -> {
            builder.sslSocketFactory(clientCerts.sslSocketFactory(), clientCerts.trustManager());
            return kotlin.Unit.INSTANCE;
        });
        ApiConfig.setAuth0NetworkingClient(new DefaultClient(10, 10, Collections.emptyMap(), false,
                clientCerts.sslSocketFactory(), clientCerts.trustManager()));
        String base = server.url("/").toString();
        // A separate Auth0 domain is given as host:port/auth0/ with no scheme; the app's HTTPS
        // clients reach it through the certificate set above.
        ApiConfig.setLocalEndpoint(base, "localhost:" + server.getPort() + "/auth0/");

        sessionManager = new SessionManager(context);
        AppUser user = new AppUser("member@solmerix.test", "member", null, null);
        user.username = 101;
        sessionManager.signIn(user, 1);
        // This listener turns token errors into a sign-out through sessionManager, which the
        // rejection tests assert on.
        ApiConfig.setApiEventListener(new SolmerixApiEventListener(context, sessionManager));
        // Signed in through Auth0: an access token that has expired and a refresh token.
        ApiConfig.auth0Manager().saveCredentials("old-token", "refresh-1", System.currentTimeMillis() - 1000);
    }

    @After
    public void tearDown() throws Exception {
        // Resets the global client settings, so later tests build plain clients against their own
        // servers.
        ApiConfig.setApiEventListener(new ApiEventListener());
        ApiConfig.setHttpClientCustomizer(null);
        ApiConfig.setAuth0NetworkingClient(null);
        server.shutdown();
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheRequestCarriesTheNewOne() {
        // A success proves the chain: refresh to fresh-token, then GraphQL accepting "Bearer
        // fresh-token".
        assertEquals(Arrays.asList("s3"), new Follow().getFollowing().blockingFirst());

        assertEquals("fresh-token", ApiConfig.getAuthToken());
        assertTrue(sessionManager.isSignedIn());
    }

    @Test
    public void aRejectedRefreshTokenLogsTheUserOut() {
        refreshTokenRevoked = true;

        Throwable error = null;
        try {
            new Follow().getFollowing().blockingFirst();
        } catch (RuntimeException e) {
            error = e;
        }

        // Finds the TokenRefreshException inside whatever wrapped error blockingFirst threw, or
        // gives null when it is absent.
        AuthStorage.TokenRefreshException tokenError = AuthStorage.tokenRefreshErrorOf(error);
        // The error's text is the assertion message, so a failure shows what was actually thrown.
        assertTrue(String.valueOf(error), tokenError != null && tokenError.isUnrecoverableError());
        assertFalse(sessionManager.isSignedIn());
        assertFalse(ApiConfig.auth0Manager().isAuthenticated());
        assertNull(ApiConfig.getAuthToken());
    }

    @Test
    public void aRejectedRefreshTokenOnAGraphQLCallLogsTheUserOutToo() {
        refreshTokenRevoked = true;

        Throwable error = null;
        try {
            // The same refusal reached through the Apollo client must also sign the user out.
            com.solmerix.skillshareapi.graphql.SolmerixApollo.getInstance()
                    .query(new com.solmerix.skillshareapi.graphql.onboarding.OnboardingEligibilityQuery()).blockingFirst();
        } catch (RuntimeException e) {
            error = e;
        }

        assertTrue(String.valueOf(error), AuthStorage.tokenRefreshErrorOf(error) != null);
        assertFalse(sessionManager.isSignedIn());
    }
}
