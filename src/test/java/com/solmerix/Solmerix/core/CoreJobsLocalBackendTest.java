/*
 * Runs the core's session and network jobs against the local backend through the app's real
 * clients. Results are checked on both sides: in the app's objects and in the backend's in-memory
 * store. Tests sign in through SolmerixSdk.Session when they need to, then call the REST services,
 * the Apollo client or the logging client. What those return is compared with backend.store(). The
 * backend is static and shared across tests, while context and sessionManager are fetched again
 * from the application before each test.
 */
package com.solmerix.Solmerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.Solmerix.core_library.model.Vote;
import com.solmerix.skillshareapi.api.services.project.LikeApi;
import com.solmerix.skillshareapi.api.services.user.UserApi;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillshareapi.graphql.SolmerixApollo;
import com.solmerix.skillshareapi.api.services.video_metadata.Service;
import com.solmerix.skillshareapi.api.services.video_metadata.VideoUrlApi;
import com.solmerix.skillshareapi.graphql.follow.Follow;
import com.solmerix.skillshareapi.graphql.logging.CreateLogMutation;
import com.solmerix.skillshareapi.graphql.logging.Logging;
import com.solmerix.skillshareapi.graphql.type.LogLevel;
import com.solmerix.skillshareapi.graphql.type.LogRecord;
import com.solmerix.skillshareapi.graphql.type.LogsInput;
import com.apollographql.apollo3.api.Optional;
import com.solmerix.skillshareapi.graphql.onboarding.OnboardingEligibilityQuery;
import com.solmerix.skillshareapi.okhttp.RestApiException;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The core's jobs against the local backend, through the app's own wiring: the Solmerix
 * application points ApiConfig at the backend, the Retrofit services, SessionManager and the
 * logout listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsLocalBackendTest {

    /**
     * The seeded member account; its user id appears as 101 in the assertions below.
     */
    private static final String MEMBER = "member@solmerix.test";

    private static LocalBackend backend;
    private Context context;
    private SessionManager sessionManager;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        sessionManager = Solmerix.getSessionManager();
    }

    /** What the sign-in screen does: SolmerixSdk.Session (/login with the password, then /me). */
    private AppUser signIn() {
        // blockingAwait waits for the whole sign-in, so the session manager already holds the user
        // on the next line.
        SolmerixSdk.Session.signInWithEmail(MEMBER, "member-pass-1", 0).blockingAwait();
        return sessionManager.getCurrentUser();
    }

    /**
     * Returns the tag ids the store records as followed by userId, as strings and in store order,
     * so comparisons with the app's lists also check order.
     */
    private List<String> followedOnServer(int userId) {
        return backend.store().userTags.stream().filter(t -> t.userId == userId)
                .map(t -> String.valueOf(t.tagId)).collect(Collectors.toList());
    }

    @Test
    public void backendCallsGoThroughTheAppsClients() {
        AppUser user = signIn();

        assertEquals(101, user.username);
        assertEquals(MEMBER, user.email);
        assertTrue(user.isMember());
        String cookie = ApiConfig.getAuthCookie();
        // The token is what remains after removing the cookie-name prefix and the cookie's last
        // character; the backend's session map is keyed by it.
        String token = cookie.substring("skillshare_user_=".length(), cookie.length() - 1);
        assertEquals(Integer.valueOf(101), backend.store().sessions.get(token));
        // The app's Follow client must return the server's list for user 101, order included.
        assertEquals(followedOnServer(101), new Follow().getFollowing().blockingFirst());
    }

    @Test
    public void theSignedInSessionSurvivesARestart() {
        signIn();

        // A new process: configuration and session are read back from storage.
        ApiConfig.initialize(context, "SolmerixTest/1.0");
        // A fresh SessionManager has only stored state to read. The checks therefore show that
        // user and membership were persisted, and that a new UserApi still authenticates.
        SessionManager restored = new SessionManager(context);

        assertTrue(restored.isSignedIn());
        assertEquals(101, restored.getCurrentUser().username);
        assertTrue(restored.getCurrentUser().isMember());
        assertEquals(backend.baseUrl(), ApiConfig.getBaseUrl());
        assertEquals(101, new UserApi().getCurrentAuthedUser().blockingGet().username);
    }

    @Test
    public void a401FromTheBackendLogsTheUserOut() {
        signIn();
        // The server forgets the session (signed out elsewhere).
        backend.store().sessions.clear();

        // blockingGet rethrows the error, wrapping it first if it is checked. The assertion below
        // therefore accepts the error itself or its cause.
        Throwable error = null;
        try {
            new UserApi().getCurrentAuthedUser().blockingGet();
        } catch (RuntimeException e) {
            error = e;
        }
        // Idling the main looper lets the work the 401 posted there run before the sign-out and
        // the started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(String.valueOf(error), error instanceof RestApiException.Unauthenticated
                || (error != null && error.getCause() instanceof RestApiException.Unauthenticated));
        assertFalse(sessionManager.isSignedIn());
        assertFalse(new SessionManager(context).isSignedIn());
        assertNull(ApiConfig.getAuthCookie());
        // Only the presence of a started activity is checked, not which one.
        assertNotNull(shadowOf((Application) context).getNextStartedActivity());
    }

    @Test
    public void signingUpAddsTheUserToTheBackendAndSignsIn() {
        // Sign-up also signs in. The app's user must match a new row in the store by email, and by
        // an id equal to username.
        SolmerixSdk.Session.signUpWithEmail("Nia", "New", "nia@solmerix.test", "nia-pass-1", 0).blockingAwait();

        assertTrue(sessionManager.isSignedIn());
        assertEquals("nia@solmerix.test", sessionManager.getCurrentUser().email);
        assertTrue(backend.store().users.stream().anyMatch(u -> "nia@solmerix.test".equals(u.email)
                && u.id == sessionManager.getCurrentUser().username));
    }

    @Test
    public void aWrongPasswordLeavesTheUserSignedOut() {
        // blockingGet on this call returns the error instead of throwing it, so a wrong password
        // gives a non-null result.
        Throwable error = SolmerixSdk.Session.signInWithEmail(MEMBER, "wrong", 0).blockingGet();

        assertNotNull(error);
        assertFalse(sessionManager.isSignedIn());
        assertNull(ApiConfig.getAuthCookie());
    }

    @Test
    public void aLikeThroughTheRestClientLandsInTheBackendsStoreAndCanBeTakenBack() {
        signIn();
        LikeApi likes = new LikeApi();

        // The vote id comes from the backend and is reused to find the stored vote and to unlike
        // it.
        Vote vote = likes.likeProject(101, 3002).blockingGet();

        assertTrue(backend.store().votes.stream().anyMatch(v -> v.id == vote.id && v.userId == 101 && v.voteableId == 3002));
        assertEquals(3002, likes.getProjectLike(101, 3002).blockingGet().voteableId);

        likes.unlikeProject(vote.id).blockingAwait();

        // The vote may stay in the store after unliking; the check is only that no vote with that
        // id keeps a non-zero value.
        assertFalse(backend.store().votes.stream().anyMatch(v -> v.id == vote.id && v.value != 0));
    }

    @Test
    public void aGraphQLQueryThroughTheAppsApolloClientReadsTheBackendsData() {
        signIn();

        // dataAssertNoErrors throws if the response carries GraphQL errors, so the data read below
        // is complete.
        OnboardingEligibilityQuery.Data data = SolmerixApollo.getInstance()
                .query(new OnboardingEligibilityQuery()).blockingFirst().dataAssertNoErrors();

        List<String> ids = data.getQueryViewer().getUser().getFollowedSkills().getEdges().stream()
                .map(edge -> edge.getNode().getId()).collect(Collectors.toList());
        // The same list read through GraphQL edges must equal both the server's store and the REST
        // Follow client, order included.
        assertEquals(followedOnServer(101), ids);
        assertEquals(new Follow().getFollowing().blockingFirst(), ids);
    }

    @Test
    public void aNonMemberIsNoMemberInTheAppAndPlaysOnlyAPremiumClassesFirstLesson() {
        // Signs in as the seeded non-member account instead of MEMBER.
        SolmerixSdk.Session.signInWithEmail("guest@solmerix.test", "guest-pass-1", 0).blockingAwait();
        Service streams = new VideoUrlApi(Service.class).getServiceApi();

        assertFalse(sessionManager.getCurrentUser().isMember());
        // class 5002 is premium: its lesson 0 (9011) is open to everyone, as the lessons tab shows it
        assertFalse(streams.get(9011L).blockingGet().getUrls().isEmpty());
        // The class's next lesson is refused, and the refusal surfaces as an exception from
        // blockingGet.
        assertThrows(RuntimeException.class, () -> streams.get(9012L).blockingGet());
    }

    @Test
    public void logRecordsReachTheBackendThroughTheLoggingMutation() {
        signIn();
        // Optional.Absent leaves those fields out of the input. The store is searched for the
        // message, the level name and the signed-in user id 101.
        LogRecord record = new LogRecord(LogLevel.WARNING, Optional.present("Downloads"), "disk full",
                new Date(), Optional.Absent.INSTANCE);

        new Logging().getClient().mutate(new CreateLogMutation(new LogsInput(Optional.Absent.INSTANCE,
                Collections.singletonList(record)))).blockingFirst();

        // Store records are maps, so fields are compared by key, with the user id boxed as an
        // Integer.
        assertTrue(backend.store().logRecords.stream().anyMatch(r -> "disk full".equals(r.get("message"))
                && "WARNING".equals(r.get("level")) && Integer.valueOf(101).equals(r.get("userId"))));
    }
}
