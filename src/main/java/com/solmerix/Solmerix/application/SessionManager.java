package com.solmerix.Solmerix.application;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.callbacks.CacheFlushAction;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.GuestAuthor;
import com.solmerix.Solmerix.core_library.model.Session;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.models.user.NullAppUser;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.api.services.user.UserProvider;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillsharecore.Level;
import com.solmerix.skillsharecore.logging.SSLog;
import com.solmerix.skillsharecore.logging.SSLogger;
import com.solmerix.skillsharecore.sharedpreferences.ISharedPreferencesManager;
import com.solmerix.skillsharecore.sharedpreferences.SharedPreferencesManager;

import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Holds the signed-in user. The user is kept as JSON in the session preferences (key
 * {@link ISharedPreferencesManager.Session#KEY_USER}) beside the credentials that ApiConfig keeps
 * there, so a session survives a restart; signing out clears both.
 * <p>
 * Signed out, {@link #getCurrentUser()} is a {@link NullAppUser}, never null.
 */
public class SessionManager implements Session, UserProvider {

    /** Told when the user signs in, changes or signs out. */
    public interface Listener {
        void onSessionChanged(@NonNull AppUser user);
    }

    private static final String CATEGORY = "SessionManager";

    private final ISharedPreferencesManager preferences;
    private final Gson gson = new Gson();
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    @Nullable
    private AppUser cachedUser;

    public SessionManager(@NonNull Context context) {
        this(new SharedPreferencesManager(context.getApplicationContext()));
    }

    /**
     * Also tells the API layer who is signed in (ApiConfig.currentUserProvider), which decides
     * whether requests carry the Auth0 token.
     */
    public SessionManager(@NonNull ISharedPreferencesManager preferences) {
        this.preferences = preferences;
        ApiConfig.setCurrentUserProvider(() -> getCurrentUser());
    }

    // ---- the user ----

    @Override
    @NonNull
    public synchronized AppUser getCurrentUser() {
        if (cachedUser == null) {
            cachedUser = readStoredUser();
        }
        return cachedUser;
    }

    /** Stores [user] as the signed-in user (a NullAppUser or null signs out locally). */
    public void setCurrentUser(@Nullable AppUser user) {
        if (user == null || user instanceof NullAppUser) {
            clearLocalSession();
            return;
        }
        synchronized (this) {
            cachedUser = user;
            sessionPrefs().edit().putString(ISharedPreferencesManager.Session.KEY_USER, gson.toJson(user, AppUser.class)).apply();
        }
        notifyListeners(user);
    }

    public void updateUser(@Nullable AppUser user) {
        setCurrentUser(user);
    }

    public void updateCurrentUser(@Nullable AppUser user) {
        setCurrentUser(user);
    }

    /** The signed-in user as an Author (the profile fields the screens show); signed out, a GuestAuthor. */
    @NonNull
    public Author getCurrentAuthor() {
        AppUser user = getCurrentUser();
        return user instanceof NullAppUser ? new GuestAuthor() : toAuthor(user);
    }

    /** Copies the profile fields of [author] onto the signed-in user, when it is the same user. */
    public void setAuthor(@Nullable Author author) {
        AppUser user = getCurrentUser();
        if (author == null || user instanceof NullAppUser || author.username != user.username) return;
        user.firstname = author.firstname;
        user.lastname = author.lastname;
        user.fullname = author.fullname;
        user.headline = author.headline;
        user.profilePictureUrl = author.profilePictureUrl;
        user.smallProfilePictureUrl = author.smallProfilePictureUrl;
        user.largeProfilePictureUrl = author.largeProfilePictureUrl;
        user.isTeacher = author.isTeacher;
        setCurrentUser(user);
    }

    // ---- state ----

    /** A user is stored. */
    @Override
    public boolean isSignedIn() {
        return !(getCurrentUser() instanceof NullAppUser);
    }

    public boolean isLoggedIn() {
        return isSignedIn();
    }

    /** A user is stored, or the API still holds credentials for one. */
    public boolean hasSession() {
        return isSignedIn() || ApiConfig.hasCredentials();
    }

    // ---- sign in / out ----

    /**
     * Starts the session for [user] once the API has accepted the credentials (the legacy cookie
     * or the Auth0 token is already stored by the API layer).
     *
     * @param via how the user signed in (an AuthMethod ordinal); kept for logging only.
     */
    public void signIn(@NonNull AppUser user, int via) {
        setCurrentUser(user);
        SSLogger.getInstance().consume(new SSLog("Signed in", SSLog.Category.AUTH, Level.INFO,
                java.util.Collections.singletonMap("via", via), null));
    }

    public void signIn(@NonNull AppUser user) {
        signIn(user, -1);
    }

    /**
     * Ends the session: forgets the user, the API credentials and what was cached for the user
     * (follow marks and Stitch pages, through CacheFlushAction), then calls back.
     */
    public void signOut(@Nullable Callback<Void> callback) {
        clearLocalSession();
        ApiConfig.clearCredentials();
        Completable.mergeArrayDelayError(Completable.fromAction(new CacheFlushAction(1)),
                Completable.fromAction(new CacheFlushAction(2)))
                .subscribe(() -> { }, e -> SSLogger.getInstance().consume(new SSLog("Caches not cleared: " + e.getMessage(),
                        CATEGORY, Level.WARN, java.util.Collections.emptyMap(), e)));
        if (callback != null) callback.onResult(null);
    }

    public void signOut() {
        signOut(null);
    }

    public void logout(@Nullable Callback<Void> callback) {
        signOut(callback);
    }

    /** The current user, then every sign in, change and sign out (the rewards socket follows it). */
    @Override
    @NonNull
    public Observable<AppUser> observeUser() {
        return Observable.create(emitter -> {
            Listener listener = emitter::onNext;
            addListener(listener);
            emitter.setCancellable(() -> removeListener(listener));
            emitter.onNext(getCurrentUser());
        });
    }

    public void addListener(@NonNull Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    // ---- internals ----

    private void clearLocalSession() {
        AppUser signedOut = new NullAppUser();
        synchronized (this) {
            cachedUser = signedOut;
            sessionPrefs().edit().remove(ISharedPreferencesManager.Session.KEY_USER).apply();
        }
        notifyListeners(signedOut);
    }

    private void notifyListeners(AppUser user) {
        for (Listener listener : listeners) listener.onSessionChanged(user);
    }

    private SharedPreferences sessionPrefs() {
        return preferences.getSessionPrefs();
    }

    @NonNull
    private AppUser readStoredUser() {
        String json = sessionPrefs().getString(ISharedPreferencesManager.Session.KEY_USER, null);
        if (json == null) return new NullAppUser();
        try {
            AppUser user = gson.fromJson(json, AppUser.class);
            return user != null ? user : new NullAppUser();
        } catch (JsonParseException e) {
            SSLogger.getInstance().consume(new SSLog("Stored user unreadable: " + e.getMessage(), CATEGORY, Level.WARN,
                    java.util.Collections.emptyMap(), e));
            return new NullAppUser();
        }
    }

    @NonNull
    static Author toAuthor(@NonNull User user) {
        Author author = new Author();
        author.username = user.username;
        author.firstname = user.firstname;
        author.lastname = user.lastname;
        author.fullname = user.fullname;
        author.headline = user.headline;
        author.profilePictureUrl = user.profilePictureUrl;
        author.smallProfilePictureUrl = user.smallProfilePictureUrl;
        author.largeProfilePictureUrl = user.largeProfilePictureUrl;
        author.isTeacher = user.isTeacher;
        author.url = user.url;
        author.vanityUsername = user.vanityUsername;
        author.numberOfFollowers = user.numberOfFollowers;
        author.numberOfFollowing = user.numberOfFollowing;
        author.isPrivate = user.isPrivate;
        if (user instanceof AppUser) author.isMember = ((AppUser) user).isMember();
        return author;
    }
}
