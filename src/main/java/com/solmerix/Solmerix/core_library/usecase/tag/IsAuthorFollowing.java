/*
 * Answers, as Observables, whether the current author follows a tag or another user. Tag checks
 * look up the current author's user tags keyed by tag id, and a slug is first resolved to its tag.
 * User checks return false for guests and otherwise read a per-user cache. On a miss with the
 * network up, they fetch from FollowUserApi and store the answer. In every other case they emit
 * the cached value and start a background fetch that rewrites the cache.
 */
package com.solmerix.Solmerix.core_library.usecase.tag;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.author.follow.FollowUserApi;
import com.solmerix.Solmerix.core_library.data_source.author.follow.IsFollowingUserCache;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForAuthor;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.Solmerix.util.rx.RxUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IsAuthorFollowing extends UseCaseForAuthor {
    private IsFollowingUserCache followingCache;
    private NetworkStateObserver networkObserver;

    public IsAuthorFollowing(Author author) {
        super(author);
        this.followingCache = IsFollowingUserCache.getInstance();
        networkObserver = NetworkManager.getInstance(Solmerix.getContext());
    }

    /**
     * Takes the cache and network observer from the caller instead of the shared instances the
     * other constructor looks up.
     */
    public IsAuthorFollowing(Author author, IsFollowingUserCache cache, NetworkStateObserver networkObserver) {
        super(author);
        this.followingCache = cache;
        this.networkObserver = networkObserver;
    }

    public Observable<Boolean> tag(Tag tag) {
        // Emits true when the current author's user-tag map, keyed by tag id, contains tag.id.
        return SolmerixSdk.UserTags.getUserTagsForUsernameGivenCurrentAuthor(getUsername(), getAuthor())
                .tagIdToUserTagMap().map((map) -> map.containsKey(tag.id));
    }

    public Observable<Boolean> tagWithSlug(String slug) {
        return SolmerixSdk.Tags.getTag().forSlug(slug).flatMap(this::tag);
    }

    public Observable<Boolean> author(Author author) {
        return authorWithUsername(author.username);
    }

    public Observable<Boolean> authorWithUsername(int username) {
        if (getAuthor().isGuest()) {
            return Observable.just(false);
        }

        return getIsFollowingUser(username);
    }

    protected Observable<Boolean> getIsFollowingUser(final int username) {
        // Cache keys are the int username as a string, so 42 is stored under "42".
        return followingCache.get(String.valueOf(username)).flatMap(cachedFollowing -> {
            // A fetch is made only when the network is up and the cache missed; otherwise the
            // cached value is emitted, which is null when offline with no entry.
            if (networkObserver.isNetworkAvailable() && cachedFollowing == null) {
                return fetchFollowing(username);
            }

            // serve the cached value and refresh the cache in the background
            return Observable.just(cachedFollowing).doOnNext(r -> refreshFollowing(username));
        });
    }

    /**
     * Writes on the io scheduler and observes on the main thread; a CompactSubscriber subscribes
     * here, so callers get nothing back to subscribe to.
     */
    final void cacheFollowing(int username, Boolean f) {
        followingCache.put(String.valueOf(username), f)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtils.CompactSubscriber());
    }

    private Observable<? extends Boolean> fetchFollowing(int username) {
        // Each answer from the API is written to the cache as a side effect before it reaches the
        // subscriber.
        return new FollowUserApi().show(getUsername(), username).doOnNext(f -> cacheFollowing(username, f));
    }

    final void refreshFollowing(int username) {
        // Subscribes here on the io scheduler, so the caller already has the cached value and does
        // not wait for this refresh.
        fetchFollowing(username).doOnNext(f -> cacheFollowing(username, (Boolean) f))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtils.CompactSubscriber());
    }
}
