package com.solmerix.Solmerix.core_library.usecase.application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.author.author.AntiBotTokenApi;
import com.solmerix.Solmerix.core_library.data_source.author.author.AuthorApi;
import com.solmerix.Solmerix.core_library.data_source.session.SessionApi;
import com.solmerix.Solmerix.core_library.data_source.subscription.receipts.FailedSubscriptionDb;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.usecase.author.GetAuthor;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.services.user.UserApi;
import com.solmerix.skillshareapi.auth.AuthMethod;

import com.appsflyer.AppsFlyerLib;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

/**
 * The app's entry to its use cases, grouped by subject ({@code SolmerixSdk.Session.signInWithEmail},
 * {@code SolmerixSdk.Users.getAuthorForUsername}, ...). Each call builds the use case it needs; the
 * signed-in session is the Application's SessionManager.
 */
public final class SolmerixSdk {

    private SolmerixSdk() {
    }

    /**
     * Signing in and up. Each call ends with the session started: the API call sets the
     * credentials (the legacy session cookie), then the user is read from /me and handed to
     * SessionManager.signIn. The returned Completable does nothing until subscribed.
     */
    public static final class Session {

        private Session() {
        }

        /** The session manager the calls sign into (the Application's by default). */
        @Nullable
        private static SessionManager sessionManager;

        public static void setSessionManager(@Nullable SessionManager manager) {
            sessionManager = manager;
        }

        @NonNull
        private static SessionManager sessionManager() {
            return sessionManager != null ? sessionManager : Solmerix.getSessionManager();
        }

        @NonNull
        public static Completable signInWithEmail(@NonNull String email, @NonNull String password, int afterAction) {
            return signInWithEmail(email, password, afterAction, appsFlyerId());
        }

        @NonNull
        public static Completable signInWithEmail(@NonNull String email, @NonNull String password, int afterAction,
                                                  @NonNull String appsFlyerId) {
            return startSession(new SessionApi().createFromEmail(email, password, appsFlyerId), AuthMethod.EMAIL);
        }

        @NonNull
        public static Completable signUpWithEmail(@NonNull String firstName, @NonNull String lastName,
                                                  @NonNull String email, @NonNull String password, int afterAction) {
            return signUpWithEmail(firstName, lastName, email, password, afterAction, appsFlyerId());
        }

        @NonNull
        public static Completable signUpWithEmail(@NonNull String firstName, @NonNull String lastName,
                                                  @NonNull String email, @NonNull String password, int afterAction,
                                                  @NonNull String appsFlyerId) {
            rx.Single<Author> created = new AntiBotTokenApi().getToken()
                    .flatMap(token -> new AuthorApi().create(firstName, lastName, email, password, token, appsFlyerId));
            return startSession(created, AuthMethod.EMAIL);
        }

        @NonNull
        public static Completable signUpWithFacebook(@NonNull String accessToken, int afterAction, @Nullable String appsFlyerId) {
            return startSession(new SessionApi().signUpFromFacebookToken(accessToken, appsFlyerId == null ? "" : appsFlyerId),
                    AuthMethod.FACEBOOK);
        }

        @NonNull
        public static Completable signInWithFacebook(@NonNull String accessToken, int afterAction, @Nullable String appsFlyerId) {
            return startSession(new SessionApi().createFromFacebookToken(accessToken, appsFlyerId == null ? "" : appsFlyerId),
                    AuthMethod.FACEBOOK);
        }

        @NonNull
        public static Completable signUpWithGoogle(@NonNull String idToken, int afterAction, @Nullable String appsFlyerId) {
            return startSession(new SessionApi().createFromGoogleToken(idToken, null, appsFlyerId == null ? "" : appsFlyerId),
                    AuthMethod.GOOGLE);
        }

        /** Signs out: forgets the user and the credentials. */
        @NonNull
        public static Completable signOut() {
            return Completable.fromAction(() -> sessionManager().signOut());
        }

        /** The AppsFlyer id the sign-in requests carry ("" when AppsFlyer has none). */
        @NonNull
        private static String appsFlyerId() {
            try {
                String id = AppsFlyerLib.getInstance().getAppsFlyerUID(Solmerix.getContext());
                return id == null ? "" : id;
            } catch (RuntimeException e) {
                return "";
            }
        }

        @NonNull
        private static Completable startSession(@NonNull rx.Single<Author> credentialsCall, @NonNull AuthMethod via) {
            Single<AppUser> user = RxJavaInterop.toV2Single(credentialsCall)
                    .flatMap(author -> new UserApi().getCurrentAuthedUser());
            return user.flatMapCompletable(appUser ->
                    Completable.fromAction(() -> sessionManager().signIn(appUser, via.ordinal())));
        }
    }

    /** Users and their profiles. */
    public static final class Users {

        private Users() {
        }

        @NonNull
        public static rx.Single<Author> getAuthorForUsername(int username) {
            return new GetAuthor().forUsername(username);
        }
    }

    /** Google Play receipts whose upload failed, kept on the device until a retry sends them. */
    public static final class Subscription {

        private Subscription() {
        }

        @NonNull
        public static rx.Single<Boolean> saveGooglePlaySubscription(@NonNull Map<String, ?> subscriptionData) {
            return rx.Single.fromCallable(() -> {
                new FailedSubscriptionDb().suspendPut(subscriptionData);
                return true;
            });
        }

        /** Emits the last saved receipt, or null when none is saved. */
        @NonNull
        public static rx.Observable<Map<String, ?>> getGooglePlaySubscription() {
            return rx.Observable.fromCallable(() -> new FailedSubscriptionDb().suspendGet());
        }

        @NonNull
        public static rx.Single<Boolean> clearSavedGooglePlaySubscriptionData() {
            return rx.Single.fromCallable(() -> {
                new FailedSubscriptionDb().suspendDestroy();
                return true;
            });
        }
    }
}
