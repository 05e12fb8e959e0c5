/*
 * Contract for creating a signed-in session from Google, email or Facebook credentials, or for
 * signing up through Facebook. Each call yields the resulting Author once, as a Single. Of all the
 * parameters, only via in the Google call may be null.
 */
package com.solmerix.Solmerix.core_library.data_source.session;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solmerix.Solmerix.core_library.model.Author;

import rx.Single;

public interface SessionDataSource {

    Single<Author> createFromGoogleToken(@NonNull String idToken, @Nullable String via,
                                         @NonNull String appsFlyerId);

    Single<Author> createFromEmail(@NonNull String email, @NonNull String password,
                                   @NonNull String appsFlyerId);

    Single<Author> createFromFacebookToken(@NonNull String accessToken, @NonNull String appsFlyerId);

    Single<Author> signUpFromFacebookToken(@NonNull String accessToken, @NonNull String appsFlyerId);
}
