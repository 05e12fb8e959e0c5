/*
 * Contract for creating, checking and removing a follow between two users, each call returning an
 * RxJava Observable.
 */
package com.solmerix.Solmerix.core_library.data_source.author.follow;

import rx.Observable;

public interface FollowUserDataSource {

    Observable<Void> create(int followingUsername, int otherUserId);

    Observable<Boolean> show(int followingUsername, int otherUserId);

    Observable<Void> destroy(int followingUsername, int otherUserId);
}
