package com.solmerix.Solmerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.core_library.data_source.apiconfiguration.SolmerixApiEventListener;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.skillshareapi.ApiEventListener;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.Solmerix.core_library.model.Vote;
import com.solmerix.skillshareapi.api.services.project.LikeApi;
import com.solmerix.skillshareapi.api.services.user.UserApi;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillshareapi.graphql.SolmerixApollo;
import com.solmerix.skillshareapi.graphql.follow.Follow;
import com.solmerix.skillshareapi.graphql.onboarding.OnboardingEligibilityQuery;
import com.solmerix.skillshareapi.okhttp.RestApiException;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The core's jobs against the local backend, through the app's own wiring: ApiConfig pointed at
 * the backend by setLocalEndpoint, the Retrofit services, SessionManager and the logout listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreJobsLocalBackendTest {

    private static final String MEMBER = "member@solmerix.test";

    private LocalBackend backend;
    private Context context;
    private SessionManager sessionManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        backend = LocalBackend.start();
        ApiConfig.initialize(context, "SolmerixTest/1.0");
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain());
        sessionManager = new SessionManager(context);
        SolmerixSdk.Session.setSessionManager(sessionManager);
        ApiConfig.setApiEventListener(new SolmerixApiEventListener(context, sessionManager));
    }

    @After
    public void tearDown() {
        SolmerixSdk.Session.setSessionManager(null);
        ApiConfig.setApiEventListener(new ApiEventListener());
        backend.stop();
    }

    /** What the sign-in screen does: SolmerixSdk.Session (/login with the password, then /me). */
    private AppUser signIn() {
        SolmerixSdk.Session.signInWithEmail(MEMBER, "member-pass-1", 0).blockingAwait();
        return sessionManager.getCurrentUser();
    }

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
        String token = cookie.substring("skillshare_user_=".length(), cookie.length() - 1);
        assertEquals(Integer.valueOf(101), backend.store().sessions.get(token));
        assertEquals(followedOnServer(101), new Follow().getFollowing().blockingFirst());
    }

    @Test
    public void theSignedInSessionSurvivesARestart() {
        signIn();

        // A new process: configuration and session are read back from storage.
        ApiConfig.initialize(context, "SolmerixTest/1.0");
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

        Throwable error = null;
        try {
            new UserApi().getCurrentAuthedUser().blockingGet();
        } catch (RuntimeException e) {
            error = e;
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(String.valueOf(error), error instanceof RestApiException.Unauthenticated
                || (error != null && error.getCause() instanceof RestApiException.Unauthenticated));
        assertFalse(sessionManager.isSignedIn());
        assertFalse(new SessionManager(context).isSignedIn());
        assertNull(ApiConfig.getAuthCookie());
        assertNotNull(shadowOf((Application) context).getNextStartedActivity());
    }

    @Test
    public void signingUpAddsTheUserToTheBackendAndSignsIn() {
        SolmerixSdk.Session.signUpWithEmail("Nia", "New", "nia@solmerix.test", "nia-pass-1", 0).blockingAwait();

        assertTrue(sessionManager.isSignedIn());
        assertEquals("nia@solmerix.test", sessionManager.getCurrentUser().email);
        assertTrue(backend.store().users.stream().anyMatch(u -> "nia@solmerix.test".equals(u.email)
                && u.id == sessionManager.getCurrentUser().username));
    }

    @Test
    public void aWrongPasswordLeavesTheUserSignedOut() {
        Throwable error = SolmerixSdk.Session.signInWithEmail(MEMBER, "wrong", 0).blockingGet();

        assertNotNull(error);
        assertFalse(sessionManager.isSignedIn());
        assertNull(ApiConfig.getAuthCookie());
    }

    @Test
    public void aLikeThroughTheRestClientLandsInTheBackendsStoreAndCanBeTakenBack() {
        signIn();
        LikeApi likes = new LikeApi();

        Vote vote = likes.likeProject(101, 3002).blockingGet();

        assertTrue(backend.store().votes.stream().anyMatch(v -> v.id == vote.id && v.userId == 101 && v.voteableId == 3002));
        assertEquals(3002, likes.getProjectLike(101, 3002).blockingGet().voteableId);

        likes.unlikeProject(vote.id).blockingAwait();

        assertFalse(backend.store().votes.stream().anyMatch(v -> v.id == vote.id && v.value != 0));
    }

    @Test
    public void aGraphQLQueryThroughTheAppsApolloClientReadsTheBackendsData() {
        signIn();

        OnboardingEligibilityQuery.Data data = SolmerixApollo.getInstance()
                .query(new OnboardingEligibilityQuery()).blockingFirst().dataAssertNoErrors();

        List<String> ids = data.getQueryViewer().getUser().getFollowedSkills().getEdges().stream()
                .map(edge -> edge.getNode().getId()).collect(Collectors.toList());
        assertEquals(followedOnServer(101), ids);
        assertEquals(new Follow().getFollowing().blockingFirst(), ids);
    }
}
