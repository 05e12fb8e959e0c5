/*
 * Contract for checking, creating and removing follow relationships and for paging a user's
 * followers and followed users, all returned as RxJava Single or Completable results.
 */
package com.solmerix.skillshareapi.api.services.follow;

import com.solmerix.skillshareapi.api.models.user.User;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface FollowUserDataSource {

    Single<Boolean> isFollowing(int loggedInUserId, int userIdToCheck);
    Completable follow(int userId, int followUserId);
    Completable unfollow(int userId, int userIdToUnfollow);
    Single<List<User>> getFollowersForUser(int userId, int currentPage, int pageSize);
    Single<List<User>> getFollowedUsersForUser(int userId, int currentPage, int pageSize);

}
