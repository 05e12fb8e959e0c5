/*
 * Implements the follow data source over HTTP, with each method calling one endpoint of the
 * Service interface obtained from getServiceApi(). The three queries wrap the resulting Single in
 * a SingleMap whose FollowResponseMapper unwraps the "_embedded" payload. Follow and unfollow
 * return the Completable unchanged. Numeric user ids fill path placeholders that are named
 * username.
 */
package com.solmerix.skillshareapi.api.services.follow;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.api.models.Link;
import com.solmerix.skillshareapi.api.models.user.User;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleMap;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class FollowUserApi extends Api<FollowUserApi.Service> implements FollowUserDataSource {

    /**
     * Hands the Service interface to the Api base class; the methods below reach its calls through
     * the inherited getServiceApi().
     */
    public FollowUserApi() {
        super(Service.class);
    }

    /**
     * Requests /users/{loggedInUserId}/data/users/{userIdToCheck} with embedMode=1 and emits true
     * only when a followee is embedded; ids 5 and 9 hit /users/5/data/users/9.
     */
    @Override
    public final Single<Boolean> isFollowing(int loggedInUserId, int userIdToCheck) {
        return new SingleMap<>(getServiceApi().getFollowRelationship(loggedInUserId, userIdToCheck),
                new FollowResponseMapper(FollowResponseMapper.MAP_FOLLOW_RELATIONSHIP_RESPONSE_TO_BOOLEAN));
    }

    /**
     * Posts to followUserId's followers collection with the follower id in the body, so follow(5,
     * 9) sends {"username":5} to /users/9/followers.
     */
    @Override
    public final Completable follow(int userId, int followUserId) {
        return getServiceApi().followUser(followUserId, new CreateBody(userId));
    }

    /**
     * The arguments swap places in the path: unfollow(5, 9) issues DELETE /users/9/followers/5,
     * which removes user 5 from user 9's followers.
     */
    @Override
    public final Completable unfollow(int userId, int followUserId) {
        return getServiceApi().unfollowUser(followUserId, userId);
    }

    /**
     * Page and page size go unchanged into the page and page_size query parameters, and the mapper
     * emits the embedded followers list.
     */
    @Override
    public final Single<List<User>> getFollowersForUser(int userId, int currentPage, int pageSize) {
        return new SingleMap<>(getServiceApi().getFollowersForUser(userId, currentPage, pageSize),
                new FollowResponseMapper(FollowResponseMapper.MAP_FOLLOWER_RESPONSE_TO_LIST_USERS));
    }

    /**
     * Pages the same way as getFollowersForUser, but against /users/{userId}/following, and emits
     * the embedded "following" list.
     */
    @Override
    public final Single<List<User>> getFollowedUsersForUser(int userId, int currentPage, int pageSize) {
        return new SingleMap<>(getServiceApi().getFollowedUsersForUser(userId, currentPage, pageSize),
                new FollowResponseMapper(FollowResponseMapper.MAP_FOLLOWED_USER_RESPONSE_TO_LIST_USERS));
    }

    public interface Service {
        @Headers({
                "Accept: application/vnd.solmerix.users-user-data+json;"
        })
        @GET("/users/{username}/data/users/{otherUsername}?embedMode=1")
        Single<FollowRelationshipResponse> getFollowRelationship(
                @Path("username") int username,
                @Path("otherUsername") int otherUserName);

        @POST("/users/{otherUsername}/followers")
        Completable followUser(@Path("otherUsername") int otherUsername,
                               @Body CreateBody body);

        @DELETE("/users/{otherUsername}/followers/{username}")
        Completable unfollowUser(@Path("otherUsername") int otherUsername,
                                 @Path("username") int username);

        @GET("/users/{username}/following")
        Single<FollowedUsersResponse> getFollowedUsersForUser(
                @Path("username") int username,
                @Query("page") int currentPage,
                @Query("page_size") int perPage);

        @GET("/users/{username}/followers")
        Single<FollowersResponse> getFollowersForUser(
                @Path("username") int username,
                @Query("page") int currentPage,
                @Query("page_size") int perPage);
    }

    /**
     * Gson model of the relationship lookup; the mapper reads only the embedded followee, and a
     * present followee counts as following.
     */
    public static class FollowRelationshipResponse {
        @SerializedName("_embedded") protected Embedded mEmbedded;
        @SerializedName("_links") protected Links mLinks;

        private FollowRelationshipResponse() {}

        public class Embedded {
            @SerializedName("followee") protected User mFollowee;

            private Embedded() {}
        }

        public class Links {
            @SerializedName("self") protected Link mSelfLink;
            @SerializedName("following") protected Link mFollowingLink;
            @SerializedName("followers") protected Link mFollowersLink;
            @SerializedName("user") protected Link mUserLink;

            private Links() {}
        }
    }

    /**
     * Request body for following; the int is serialized under the JSON key "username".
     */
    public static class CreateBody {
        @SerializedName("username") public int mUsername;

        public CreateBody(final int username) { mUsername = username; }
    }

    public static class FollowedUsersResponse {
        @SerializedName("_embedded") protected Embedded embedded;

        private FollowedUsersResponse() {}

        public class Embedded {
            @SerializedName("following") protected List<User> followedUsers;

            private Embedded() {}
        }
    }

    public static class FollowersResponse {
        @SerializedName("_embedded") protected Embedded embedded;

        private FollowersResponse() {}

        public class Embedded {
            @SerializedName("followers") protected List<User> followers;

            private Embedded() {}
        }
    }
}
