/*
 * Robolectric tests of SessionManager on the application context, with ApiConfig initialized
 * before each test. They cover the signed-out defaults, signing out after a sign-in with a cookie
 * and tokens stored, and a signed-in user without membership. They also cover a stored user that
 * is not valid JSON.
 */
package com.solmerix.Solmerix.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.models.user.NullAppUser;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillsharecore.sharedpreferences.ISharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** The session's rules: who counts as signed in, what signing out clears, a damaged store. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // ApiConfig is initialized before any SessionManager is built; the sign-out test sets and
        // then reads its cookie and token.
        ApiConfig.initialize(context, "SolmerixTest/1.0");
    }

    /**
     * A user built in code with free as its second constructor argument;
     * aNonMemberIsSignedInButNotAMember reads its username 102 and full name back through
     * getCurrentAuthor.
     */
    private static AppUser guest() {
        AppUser user = new AppUser("guest@solmerix.test", "free", null, null);
        user.username = 102;
        user.fullname = "Gus Guest";
        return user;
    }

    @Test
    public void signedOutTheUserIsANullUserNeverNull() {
        SessionManager sessionManager = new SessionManager(context);

        assertTrue(sessionManager.getCurrentUser() instanceof NullAppUser);
        assertFalse(sessionManager.isSignedIn());
        assertFalse(sessionManager.hasSession());
    }

    @Test
    public void signOutForgetsTheUserAndTheCredentialsThenCallsBack() {
        SessionManager sessionManager = new SessionManager(context);
        sessionManager.signIn(guest(), 1);
        // The cookie and credentials are stored so the sign-out has something to clear. The
        // token's expiry is the current time plus 60,000,000 ms, about 16.7 hours ahead.
        ApiConfig.setAuthCookie("skillshare_user_=tok;");
        ApiConfig.auth0Manager().saveCredentials("access", "refresh", System.currentTimeMillis() + 60_000_000L);
        AtomicBoolean called = new AtomicBoolean();

        // The flag is read right after signOut returns, so the callback must already have run by
        // then.
        sessionManager.signOut(result -> called.set(true));

        assertTrue(called.get());
        assertFalse(sessionManager.isSignedIn());
        assertFalse(sessionManager.hasSession());
        assertNull(ApiConfig.getAuthCookie());
        assertNull(ApiConfig.getAuthToken());
    }

    @Test
    public void aNonMemberIsSignedInButNotAMember() {
        SessionManager sessionManager = new SessionManager(context);
        sessionManager.signIn(guest(), 1);

        assertTrue(sessionManager.isSignedIn());
        assertFalse(sessionManager.getCurrentUser().isMember());
        assertEquals(102, sessionManager.getCurrentAuthor().username);
        assertEquals("Gus Guest", sessionManager.getCurrentAuthor().fullname);
    }

    @Test
    public void anUnreadableStoredUserCountsAsSignedOut() {
        // The user entry is overwritten with text that is not valid JSON. commit writes
        // synchronously, so the value is stored before the SessionManager below is built and reads
        // it.
        context.getSharedPreferences(ISharedPreferencesManager.PREF_SESSION, Context.MODE_PRIVATE).edit()
                .putString(ISharedPreferencesManager.Session.KEY_USER, "{not json").commit();

        assertFalse(new SessionManager(context).isSignedIn());
    }
}
