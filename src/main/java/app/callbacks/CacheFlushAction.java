/*
 * Runs as an RxJava Action that clears a cache chosen by kind. Kind 1 clears the following-user
 * cache and waits for it, and any kind other than 0 or 1, negatives included, clears SpacesCache.
 */
package app.callbacks;

import com.solmerix.Solmerix.core_library.data_source.author.follow.IsFollowingUserCache;
import com.solmerix.stitch.SpacesCache;

import io.reactivex.functions.Action;

/**
 * Action that clears one of the app caches; mode 0 does nothing.
 */
public final class CacheFlushAction implements Action {

    public final int kind;

    @Override public final void run() {
        switch(kind) {
            case 0: {
                return;
            }
            case 1 : {
                // await blocks the calling thread until the clear finishes, so anything chained
                // after this action sees the cache already emptied.
                IsFollowingUserCache.getInstance().clear().await();
                return;
            }
            default : {
                SpacesCache.clear();
                return;
            }
        }
    }

    public CacheFlushAction(final int kind) {
        this.kind = kind;
    }
}
