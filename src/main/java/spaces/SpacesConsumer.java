/*
 * Handles a received list of spaces for the GetSpaces use case. Mode 0 writes the list to the
 * spaces cache under cacheKey, passing the clears() count taken when this consumer was built. Any
 * other mode ignores the list and runs indexAndCache again for the same key.
 */
package spaces;

import com.solmerix.Solmerix.core_library.usecase.stitch.GetSpaces;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

final public class SpacesConsumer implements Consumer {
    public final String cacheKey;
    // 0: cache the received spaces; otherwise: fetch and cache them again
    public final int mode;
    public final GetSpaces useCase;
    // mode 0: the cache's clears() when the fetch began (the consumer is made as it begins)
    public final int since;

    public SpacesConsumer(GetSpaces getSpaces, String cacheKey, int mode) {
        this.mode = mode;
        // since is read in the constructor whatever the mode, but only mode 0 uses it.
        this.since = getSpaces.spacesCache.clears();
        this.useCase = getSpaces;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        switch (this.mode) {
            case 0:
                // The cache write is subscribed on the io scheduler and its completion is observed
                // on the main thread.
                useCase.spacesCache.put(cacheKey, list, since).subscribeOn(useCase.schedulerProvider.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompactCompletableObserver());
                return;
            default:
                // There is no observeOn here, so the observer's callbacks are not moved to the
                // main thread.
                useCase.indexAndCache(cacheKey).subscribeOn(useCase.schedulerProvider.io()).subscribe(new CompactSingleObserver<>());
                return;
        }
    }
}
