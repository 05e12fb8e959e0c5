package com.solmerix.skillshareapi.api.services.user;

import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.api.models.user.AppUser;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * The signed-in user's own record, as the API knows it for the credentials the client carries.
 */
public class UserApi extends Api<UserApi.Service> {

    public interface Service {
        @Headers("Accept: application/vnd.solmerix.user+json;")
        @GET("/me")
        Single<AppUser> me();
    }

    public UserApi() {
        super(Service.class);
    }

    public Single<AppUser> getCurrentAuthedUser() {
        return getServiceApi().me();
    }
}
