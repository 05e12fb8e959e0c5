/*
 * Marks a user as not followed in IsFollowingUserCache, keyed by the stored username as text. It
 * then sends the unfollow request once that cache write has completed.
 */
package com.solmerix.Solmerix.core_library.data_source.author.follow;

import com.solmerix.Solmerix.core_library.model.Author;

import rx.Observable;

public class UnFollowAuthor {

    private IsFollowingUserCache cache;
    private int username;

    public UnFollowAuthor() {
        this.cache = IsFollowingUserCache.getInstance();
    }

    public UnFollowAuthor withUsername(int username) {
        // forAuthor uses 0 if this is never called.
        this.username = username;
        return this;
    }

    public Observable<Void> forAuthor(Author author) {
        return cache.put(String.valueOf(username), false)
                .andThen(new FollowUserApi().destroy(author.username, username));
    }


}
