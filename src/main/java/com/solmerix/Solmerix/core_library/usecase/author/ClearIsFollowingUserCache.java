/*
 * Clears the shared follow-status cache and returns that cache's own Completable, so the caller
 * decides when it runs.
 */
package com.solmerix.Solmerix.core_library.usecase.author;

import com.solmerix.Solmerix.core_library.data_source.author.follow.IsFollowingUserCache;

import rx.Completable;

public class ClearIsFollowingUserCache {

    //region constructor / de-constructor

    public ClearIsFollowingUserCache() {
    }

    //endregion

    //region usecase

    public Completable clear() {
        // Goes through getInstance, so every user of that shared cache instance sees the cleared
        // state.
        return IsFollowingUserCache.getInstance().clear();
    }

    //endregion
}
