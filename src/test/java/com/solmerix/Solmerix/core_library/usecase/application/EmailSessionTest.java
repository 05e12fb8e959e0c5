/*
 * Robolectric tests for email sign-in and sign-up through SolmerixSdk.Session against the local
 * backend from TestBackend. The backend is fetched once per class, and each test starts signed
 * out. Each call returns a Completable, observed with test() and given 10 seconds to finish. The
 * session manager's state and the backend's user store then show whether the call signed someone
 * in, and SessionErrorMessage turns a failure into the server's text.
 */
package com.solmerix.Solmerix.core_library.usecase.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import session.SessionErrorMessage;

/**
 * Email sign-in and sign-up over the legacy session API (/login, /signup) of the local backend.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailSessionTest {

    /**
     * Shared by every test in the class, so accounts created by sign-up stay in its store.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void setUp() {
        // Ensures no session is left over from an earlier test.
        TestBackend.signedOut();
    }

    @Test
    public void rightPasswordStartsTheSessionWithTheMember() throws Exception {
        TestObserver<Void> signIn = SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0).test();

        // await returns false when nothing terminal arrives within 10 seconds, which fails the
        // assertion instead of hanging the test.
        assertTrue(signIn.await(10, TimeUnit.SECONDS));
        signIn.assertComplete();
        assertTrue(Solmerix.getSessionManager().isSignedIn());
        assertEquals("Mira", Solmerix.getSessionManager().getCurrentUser().firstname);
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() throws Exception {
        TestObserver<Void> signIn = SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "not-the-password", 0).test();

        assertTrue(signIn.await(10, TimeUnit.SECONDS));
        // The call ended with an error, not completion.
        signIn.assertNotComplete();
        assertEquals("The email or password you entered is incorrect.",
                SessionErrorMessage.of(signIn.errors().get(0)));
        assertFalse(Solmerix.getSessionManager().isSignedIn());
    }

    @Test
    public void signUpCreatesTheAccountAndSignsItIn() throws Exception {
        TestObserver<Void> signUp = SolmerixSdk.Session.signUpWithEmail("Ada", "Lovelace", "ada@solmerix.test", "analytical-1", 0).test();

        assertTrue(signUp.await(10, TimeUnit.SECONDS));
        signUp.assertComplete();
        assertEquals("Ada", Solmerix.getSessionManager().getCurrentUser().firstname);
        // The account must exist in the backend's user store, not only in the app's session.
        assertTrue(backend.store().users.stream().anyMatch(u -> "ada@solmerix.test".equals(u.email)));
    }

    @Test
    public void aShortPasswordIsRefusedWithTheServersReason() throws Exception {
        TestObserver<Void> signUp = SolmerixSdk.Session.signUpWithEmail("Bo", "Short", "bo@solmerix.test", "short", 0).test();

        assertTrue(signUp.await(10, TimeUnit.SECONDS));
        // "short" has five characters, under the eight the server asks for, and the message comes
        // back as the server wrote it.
        assertEquals("Your password must be at least 8 characters.", SessionErrorMessage.of(signUp.errors().get(0)));
        assertFalse(Solmerix.getSessionManager().isSignedIn());
    }
}
