package com.solmerix.Solmerix.core_library.usecase.user;

import androidx.annotation.NonNull;

import com.solmerix.Solmerix.core_library.data_source.author.follow.IsFollowingUserCache;

public class FollowUser {
    @NonNull public final IsFollowingUserCache followingUserCache;
    /**
     * Never assigned here, so it starts at zero.
     */
    public int followCount;

    public FollowUser() {
        this.followingUserCache = IsFollowingUserCache.getInstance();
    }
}
