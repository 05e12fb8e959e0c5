/*
 * Drives the app's real HTTP clients against a MockWebServer whose dispatcher plays a tiny
 * backend. It records every request, so the tests can inspect the headers each one carried. setUp
 * starts the server and points ApiConfig's local endpoint at it. The tests then sign in through
 * SessionApi and make a GraphQL call with Follow, checking the login headers, the stored session
 * cookie, that cookie's reuse on the later call, and the X-Locale header.
 */
package com.solmerix.skillshareapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.session.SessionApi;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillshareapi.graphql.follow.Follow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What every request of the app's clients carries (standard headers, the device session cookie,
 * the API version, the legacy session cookie once /login set it), checked on a scripted server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestRulesTest {

    private MockWebServer server;
    private Context context;
    /**
     * Copy-on-write because the dispatcher adds requests on the server's threads while the test
     * thread reads them.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    /** A tiny backend: /login checks the password and sets the session cookie; GraphQL needs it. */
    private final Dispatcher backend = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            requests.add(request);
            // A missing Cookie header becomes "", so the contains check below never sees null.
            String cookie = request.getHeader("Cookie") == null ? "" : request.getHeader("Cookie");
            switch (request.getPath()) {
                case "/login":
                    // readUtf8 drains the request body. A login only succeeds when the JSON body
                    // holds exactly "password":"member-pass-1"; any other password gets the 400
                    // reply.
                    if (request.getBody().readUtf8().contains("\"password\":\"member-pass-1\"")) {
                        return new MockResponse().setResponseCode(200)
                                .addHeader("Set-Cookie", "skillshare_user_=tok-101; Path=/; HttpOnly")
                                .setBody("{\"username\":101,\"first_name\":\"Mia\",\"last_name\":\"Member\",\"full_name\":\"Mia Member\",\"is_teacher\":false}");
                    }
                    return new MockResponse().setResponseCode(400).setBody("{\"errors\":[{\"code\":135,\"message\":\"Wrong password\"}]}");
                case "/api/graphql":
                    // GraphQL answers only when the session cookie set by /login comes back, so
                    // this test's GraphQL call fails unless the client stored that cookie and sent
                    // it.
                    if (cookie.contains("skillshare_user_=tok-101")) {
                        return new MockResponse().setBody("{\"data\":{\"queryViewer\":{\"user\":{\"followedSkills\":{\"edges\":[{\"node\":{\"id\":\"s1\"}},{\"node\":{\"id\":\"s7\"}}]}}}}}");
                    }
                    return new MockResponse().setResponseCode(401).setBody("{\"errors\":[{\"message\":\"Unauthenticated\"}]}");
                default:
                    // Any path other than these two gets a 404.
                    return new MockResponse().setResponseCode(404);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(backend);
        server.start();
        ApiConfig.initialize(context, "SolmerixTest/1.0");
        ApiConfig.setLocalEndpoint(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Puts back a plain ApiEventListener, so listener state set during a test does not reach
        // the next one.
        ApiConfig.setApiEventListener(new ApiEventListener());
        server.shutdown();
    }

    private Author signInByEmail() {
        // Blocks until the sign-in single emits; the session-cookie and locale tests below depend
        // on this call.
        return new SessionApi().createFromEmail("member@solmerix.test", "member-pass-1", "af-1").toBlocking().value();
    }

    @Test
    public void signInThroughTheAppsClientsStoresTheCookieAndLaterCallsCarryIt() {
        Author author = signInByEmail();

        assertEquals(101, author.username);
        // The login is the first request the server saw, since signing in is the test's first
        // call.
        RecordedRequest login = requests.get(0);
        assertEquals("/login", login.getPath());
        assertTrue(login.getHeader("Authorization").startsWith("Basic "));
        assertEquals("SolmerixTest/1.0", login.getHeader("User-Agent"));
        // The Cookie header starts with the device session cookie, terminated by ";", and may
        // carry more cookies after it.
        assertTrue(login.getHeader("Cookie").startsWith("device_session_id=" + ApiConfig.deviceSessionId() + ";"));
        assertTrue(login.getHeader("Accept").contains("version=2.0"));
        // Only the cookie's name=value is kept, with a trailing ";"; the Path and HttpOnly
        // attributes from Set-Cookie are dropped.
        assertEquals("skillshare_user_=tok-101;", ApiConfig.getAuthCookie());

        List<String> following = new Follow().getFollowing().blockingFirst();

        assertEquals(Arrays.asList("s1", "s7"), following);
        // The last recorded request is the GraphQL call, and it carries the cookie that /login
        // set.
        assertTrue(requests.get(requests.size() - 1).getHeader("Cookie").contains("skillshare_user_=tok-101;"));
    }

    /** The locale a request carries is the signed-in user's language (the app's data source), not the device's. */
    @Test
    public void requestsCarryTheUsersLanguageAsTheirLocale() {
        // The user's language "fr-FR" is what the login request must carry as X-Locale.
        Solmerix.getSessionManager().setCurrentUser(new AppUser("fr@solmerix.test", "free", null, "fr-FR"));

        signInByEmail();

        // Finds the login among all recorded requests rather than relying on its position.
        RecordedRequest login = requests.stream().filter(r -> "/login".equals(r.getPath())).findFirst().get();
        assertEquals("fr-FR", login.getHeader("X-Locale"));
    }
}
