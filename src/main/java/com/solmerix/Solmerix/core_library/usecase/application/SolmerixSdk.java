package com.solmerix.Solmerix.core_library.usecase.application;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.author.author.AntiBotTokenApi;
import com.solmerix.Solmerix.core_library.data_source.author.author.AuthorApi;
import com.solmerix.Solmerix.core_library.data_source.session.SessionApi;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.services.user.UserApi;
import com.solmerix.skillshareapi.auth.AuthMethod;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The app's use cases, grouped by subject.
 */
public final class SolmerixSdk {

    private SolmerixSdk() {
    }

    /**
     * Email sign-in and sign-up over the legacy session API. The API layer keeps the session
     * cookie the server sets; the signed-in user is then loaded and the session started with it.
     * afterAction is the code the opening screen acts on once the user is in; the session call
     * itself does not use it.
     */
    public static final class Session {

        private Session() {
        }

        public static Completable signInWithEmail(@NonNull String email, @NonNull String password, int afterAction) {
            return RxJavaInterop.toV2Single(
                            new SessionApi().createFromEmail(email, password, appsFlyerId()))
                    .flatMap(author -> currentUser())
                    .doOnSuccess(user -> Solmerix.getSessionManager().signIn(user, AuthMethod.EMAIL.ordinal()))
                    .ignoreElement();
        }

        public static Completable signUpWithEmail(@NonNull String firstName, @NonNull String lastName,
                                                  @NonNull String email, @NonNull String password, int afterAction) {
            String appsFlyerId = appsFlyerId();
            return RxJavaInterop.toV2Single(new AntiBotTokenApi().getToken())
                    .flatMap(token -> RxJavaInterop.toV2Single(
                            new AuthorApi().create(firstName, lastName, email, password, token, appsFlyerId)))
                    .flatMap(author -> currentUser())
                    .doOnSuccess(user -> Solmerix.getSessionManager().signIn(user, AuthMethod.EMAIL.ordinal()))
                    .ignoreElement();
        }

        private static String appsFlyerId() {
            return AppsFlyerLib.getInstance().getAppsFlyerUID(Solmerix.getContext());
        }

        private static Single<AppUser> currentUser() {
            return new UserApi().getCurrentAuthedUser();
        }
    }
}
