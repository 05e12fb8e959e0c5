package com.solmerix.Solmerix.core_library.usecase.author;

import com.solmerix.Solmerix.core_library.data_source.author.follow.FollowUserApi;
import com.solmerix.Solmerix.core_library.data_source.author.follow.IsFollowingUserCache;
import com.solmerix.Solmerix.core_library.model.Author;

import rx.Observable;

public class FollowAuthor {

    //region member variables

    private int username;
    private IsFollowingUserCache cache;

    //endregion

    //region constructor / de-constructor

    public FollowAuthor() {
        this.cache = IsFollowingUserCache.getInstance();
    }

    //endregion

    //region usecase methods

    public FollowAuthor withUsername(int username) {
        this.username = username;
        return this;
    }

    public Observable<Void> forAuthor(Author author) {
        // The cache entry is keyed by this.username, the followed user; author is the follower.
        // The cache is written only after the API call completes.
        return new FollowUserApi()
                .create(author.username, this.username)
                .concatWith(cache.put(String.valueOf(this.username), true).toObservable());
    }

    //endregion
}
