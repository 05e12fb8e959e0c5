/*
 * Updates the shared IsFollowingUserCache entry for another user. updateFollowing turns the user
 * id into a string key, wraps the store's putOrDelete call in a CompletableFromAction, and passes
 * the IO scheduler, the Android main-thread scheduler and a new CompactCompletableObserver to that
 * completable in turn.
 */
package com.solmerix.Solmerix.core_library.usecase.tag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmerix.Solmerix.core_library.data_source.user.follow.IsFollowingUserCache;
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForUser;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromAction;

public class IsUserFollowing extends UseCaseForUser {

    @NonNull
    public final IsFollowingUserCache followingUserCache;
    @NonNull
    public final Rx2.AsyncSchedulerProvider schedulerProvider;

    public IsUserFollowing(@Nullable AppUser user) {
        super(user);
        this.schedulerProvider = new Rx2.AsyncSchedulerProvider();
        this.followingUserCache = IsFollowingUserCache.getInstance();
    }

    public final void updateFollowing(final int userId, Boolean isFollowing) {
        // The key is the decimal text of the id, so 42 becomes "42".
        final String keyString = String.valueOf(userId);
        // The action runs only once the completable is subscribed; isFollowing is handed over
        // boxed, so a null reaches putOrDelete as null.
        new CompletableFromAction(() -> followingUserCache.store.putOrDelete(keyString, isFollowing, true))
                .g(schedulerProvider.getIo())
                .e(AndroidSchedulers.mainThread())
                .a(new CompactCompletableObserver());
    }

}
