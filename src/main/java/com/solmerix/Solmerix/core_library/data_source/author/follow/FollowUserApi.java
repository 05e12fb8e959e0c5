/*
 * Talks to the server about one user following another, through Retrofit calls that return RxJava
 * Observables. Each FollowUserDataSource method forwards its two ids to a matching Service
 * endpoint. create posts a UsernameBody to the target's followers, destroy deletes that follower
 * entry, and show fetches a user-data resource whose embedded followee IsFollowingMapper turns
 * into a Boolean. UserDataResponse and UsernameBody are the Gson shapes read from and sent on the
 * wire; both constructors hand the Service interface class to the Api base.
 */
package com.solmerix.Solmerix.core_library.data_source.author.follow;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.skillshareapi.api.models.User;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;
import rx.functions.Func1;

public class FollowUserApi
        extends Api<FollowUserApi.Service>
        implements FollowUserDataSource {

    public FollowUserApi() {
        super(FollowUserApi.Service.class);
    }

    public FollowUserApi(Class<FollowUserApi.Service> service) {
        super(service);
    }

    @Override
    public Observable<Void> create(int username, final int targetUserId) {
        return getServiceApi().create(targetUserId, new UsernameBody(username));
    }

    @Override
    public Observable<Boolean> show(int username, int targetUserId) {
        return getServiceApi()
                .show(username, targetUserId)
                .map(new IsFollowingMapper());
    }

    @Override
    public Observable<Void> destroy(int username, int targetUserId) {
        // Both ids go into the path, target first, matching the order of the DELETE route's
        // placeholders.
        return getServiceApi().destroy(targetUserId, username);
    }

    static final class UserDataResponse {
        @SerializedName("_embedded")
        protected EmbeddedFollowee embedded;

        private UserDataResponse() {
        }

        final class EmbeddedFollowee {
            @SerializedName("followee")
            protected User followee;
        }
    }

    /**
     * Gson writes this as the POST body; for example, username 7 becomes {"username":7}.
     */
    static final class UsernameBody {
        @SerializedName("username")
        public int username;

        public UsernameBody(int username) {
            this.username = username;
        }
    }

    final class IsFollowingMapper implements Func1<UserDataResponse, Boolean> {
        @Override
        public final Boolean call(UserDataResponse response) {
            // Gives false only when the embedded followee is null; any followee object gives true.
            return (response.embedded.followee == null) ? false : true;
        }
    }

    public interface Service {
        @POST("/users/{otherUsername}/followers")
        Observable<Void> create(@Path(value = "otherUsername") int otherUsername,
                                @Body UsernameBody body);

        @DELETE("/users/{otherUsername}/followers/{username}")
        Observable<Void> destroy(@Path(value = "otherUsername") int otherUsername,
                                 @Path(value = "username") int followingUserId);

        @GET("/users/{username}/data/users/{otherUsername}?embedMode=1")
        @Headers({"Accept: application/vnd.solmerix.users-user-data+json;"})
        Observable<UserDataResponse> show(@Path(value = "username") int username,
                                          @Path(value = "otherUsername") int otherUsername);
    }
}
