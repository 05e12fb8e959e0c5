package com.solmerix.skillshareapi.api.services.user;

import androidx.annotation.NonNull;

import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.api.models.user.AppUser;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * Users over REST: the signed-in user ({@code GET /me}, with e-mail and subscription) and any
 * user's public profile ({@code GET /users/{id}}). Errors come as the SSExceptions that
 * RxErrorCallAdapterFactory maps (e.g. RestApiException.Unauthenticated for a 401).
 */
public class UserApi extends Api<UserApi.Service> {

    public UserApi() {
        super(Service.class);
    }

    /** The signed-in user, as the backend knows them now. */
    @NonNull
    public Single<AppUser> getCurrentAuthedUser() {
        return getServiceApi().me();
    }

    @NonNull
    public Single<AppUser> show(int userId) {
        return getServiceApi().show(String.valueOf(userId));
    }

    @NonNull
    public Single<AppUser> show(@NonNull String userId) {
        return getServiceApi().show(userId);
    }

    public interface Service {
        @Headers("Accept: application/vnd.solmerix.user+json;")
        @GET("/me")
        Single<AppUser> me();

        @Headers("Accept: application/vnd.solmerix.user+json;")
        @GET("/users/{id}")
        Single<AppUser> show(@Path("id") String userId);
    }
}
