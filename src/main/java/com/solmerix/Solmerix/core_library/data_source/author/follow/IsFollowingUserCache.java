/*
 * Caches, per key, whether a follow exists, on top of a two-level DualLayerCache held in a static
 * field. getInstance builds that cache on first use and returns the single IsFollowingUserCache
 * object. Its get, put, remove and clear wrap cache calls in deferred Observables and
 * Completables, so nothing touches the cache until subscribed. Keys are reduced to their hashCode
 * text before use, and BooleanSerializer turns values into JSON text for the disk layer.
 */
package com.solmerix.Solmerix.core_library.data_source.author.follow;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.caching.Cache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheBuilder;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheSerializer;

import rx.Completable;
import rx.Observable;

public class IsFollowingUserCache implements Cache<Boolean> {

    /**
     * Read once when the class loads; getInstance passes it to the disk layer of the cache.
     */
    public static final Context APPLICATION_CONTEXT = Solmerix.getContext();

    private static final IsFollowingUserCache instance = new IsFollowingUserCache();

    private static DualLayerCache<Boolean> cache;

    public static IsFollowingUserCache getInstance() {
        DualLayerCacheSerializer<Boolean> serializer = new BooleanSerializer();

        return getSpacesCache(
                "FOLLOWING_USER_CACHE",
                0,
                serializer,
                APPLICATION_CONTEXT
        );
    }

    public static IsFollowingUserCache getSpacesCache(
            String name,
            int version,
            DualLayerCacheSerializer<Boolean> serializer,
            Context applicationContext) {

        // Only the first call builds the cache. Later calls ignore their name, version and
        // serializer and still return the same instance.
        if (cache == null) {
            cache = new DualLayerCacheBuilder<Boolean>(
                    name,
                    version
            ).enableLog()
                    .useRamWithMaxSize(1048576)
                    .useSerializerInDisk(5242880, true, serializer, applicationContext)
                    .build();
        }
        return instance;
    }

    @Override
    public Observable<Boolean> get(String key) {
        return Observable.defer(() -> Observable.just(cache.get(
                getEncodedKey(key)
        )));
    }

    /**
     * A null key stays null; otherwise the key becomes its hashCode as text, so "abc" gives
     * "96354".
     */
    protected String getEncodedKey(String key) {
        String encodedKey = null;

        if (key != null) {
            encodedKey = String.valueOf(key.hashCode());
        }

        return encodedKey;
    }

    @Override
    public Completable put(String key, Boolean value) {
        return Completable.fromAction(() -> {
            // A null value writes nothing, and the Completable still completes.
            if (value != null) {
                cache.put(getEncodedKey(key), value);
            }
        });
    }

    @Override
    public Completable remove(String key) {
        return Completable.fromAction(() -> {
            if (key != null) {
                cache.remove(getEncodedKey(key));
            }
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromAction(() -> cache.invalidate());
    }

    static final class BooleanSerializer implements DualLayerCacheSerializer<Boolean> {

        private Gson gson;

        public BooleanSerializer() {
            this.gson = new GsonBuilder().create();
        }

        @Override
        public final Boolean fromString(String value) {
            return (Boolean) gson.fromJson(value, Boolean.class);
        }

        @Override
        public final String toString(Boolean entity) {
            return gson.toJson(entity, Boolean.class);
        }
    }
}
