package com.solmerix.skillshareapi.api.services.user;

import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.api.models.user.AppUser;

import io.reactivex.Single;

import retrofit2.http.GET;

/**
 * The signed-in user's account as the server has it now (for example after a purchase made them
 * a member).
 */
public class UserApi extends Api<UserApi.Service> {

    public UserApi() {
        super(Service.class);
    }

    public interface Service {
        @GET("/me")
        Single<AppUser> getCurrentAuthedUser();
    }

    public Single<AppUser> getCurrentAuthedUser() {
        return getServiceApi().getCurrentAuthedUser();
    }
}
