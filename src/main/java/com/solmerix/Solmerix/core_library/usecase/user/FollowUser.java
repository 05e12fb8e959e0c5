/*
 * Follows a user for a signed-in AppUser and records the result in the shared
 * IsFollowingUserCache. Callers set the target with withUsername, which returns this for chaining,
 * then call asUser; the cache write starts only after the follow request completes, both converted
 * from RxJava 1 to RxJava 2 completables.
 */
package com.solmerix.Solmerix.core_library.usecase.user;

import androidx.annotation.NonNull;

import com.solmerix.Solmerix.core_library.data_source.author.follow.FollowUserApi;
import com.solmerix.Solmerix.core_library.data_source.author.follow.IsFollowingUserCache;
import com.solmerix.skillshareapi.api.models.user.AppUser;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.Completable;

public class FollowUser {
    @NonNull public final IsFollowingUserCache followingUserCache;
    public int followCount;

    public FollowUser() {
        this.followingUserCache = IsFollowingUserCache.getInstance();
    }

    /**
     * Defaults to 0, so asUser called before withUsername targets 0.
     */
    private int username;

    public FollowUser withUsername(int username) {
        this.username = username;
        return this;
    }

    /** The given user follows the user named by withUsername; the answer is cached as followed. */
    public Completable asUser(@NonNull AppUser user) {
        return RxJavaInterop.toV2Completable(new FollowUserApi().create(user.username, username).toCompletable())
                .andThen(RxJavaInterop.toV2Completable(followingUserCache.put(String.valueOf(username), true)));
    }
}
