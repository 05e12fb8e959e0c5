package com.solmerix.Solmerix.start;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.session.SessionApi;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.models.user.Subscription;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * One local backend for the whole test run, handed to the app at launch through the
 * solmerix.endpoint setting. Tests call {@link #get()} in a @BeforeClass, before the app starts.
 */
public final class TestBackend {

    private static LocalBackend backend;

    private TestBackend() {
    }

    public static synchronized LocalBackend get() {
        if (backend == null) {
            backend = LocalBackend.start();
            System.setProperty("solmerix.endpoint", backend.baseUrl());
        }
        return backend;
    }

    /**
     * Points the app at this backend and signs the given seeded user in by email, after signing out a
     * signed-in user. Credentials an earlier test of this JVM left stay until replaced: its calls still
     * in flight would otherwise fail their token fetch, and that signs the new user out.
     */
    public static void signIn(String email, String password) throws InterruptedException {
        ApiConfig.setLocalEndpoint(get().baseUrl(), get().auth0Domain());
        if (Solmerix.getSessionManager().isSignedIn()) {
            Solmerix.getSessionManager().signOut();
        }
        assertTrue(SolmerixSdk.Session.signInWithEmail(email, password, 0)
                .test().await(10, TimeUnit.SECONDS));
    }

    /**
     * A backend of the test's own (fresh seed; the test stops it), the app pointed at it and the seeded
     * member (101) signed in on it as an annual subscriber.
     */
    public static LocalBackend startFreshAsMember() throws Exception {
        LocalBackend fresh = LocalBackend.start();
        ApiConfig.setLocalEndpoint(fresh.baseUrl(), fresh.auth0Domain());
        new SessionApi().createFromEmail("member@solmerix.test", "member-pass-1", "af-1").toBlocking().value();
        AppUser user = new AppUser("member@solmerix.test", "member", new Subscription("active", "annual", null, null), "en-US");
        user.username = 101;
        user.uid = "101";
        Solmerix.getSessionManager().signIn(user, 1);
        return fresh;
    }
}
