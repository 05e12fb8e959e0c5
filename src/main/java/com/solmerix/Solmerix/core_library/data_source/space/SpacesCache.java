/*
 * Stores lists of Space components in a RAM-and-disk cache under hashed string keys, exposing each
 * operation as a lazy Observable or Completable. One SpacesCache instance and one DualLayerCache
 * are shared statically: getInstance and getSpacesCache return the same object, and the underlying
 * cache is built on the first of those calls. Disk entries pass through SpacesCacheSerializer,
 * which converts lists to and from JSON with the custom Space list serializers. Nothing runs until
 * the returned Observable or Completable is subscribed.
 */
package com.solmerix.Solmerix.core_library.data_source.space;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.stitch.parsing.SpaceListJsonDeSerializer;
import com.solmerix.Solmerix.client.common.stitch.parsing.SpaceListJsonSerializer;
import com.solmerix.Solmerix.core_library.caching.Cache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheBuilder;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheSerializer;
import com.solmerix.stitch.component.space.Space;

import java.lang.reflect.Type;
import java.util.List;

import rx.Completable;
import rx.Observable;

public class SpacesCache implements Cache<List<Space>> {

    public static final Context APPLICATION_CONTEXT = Solmerix.getContext();

    private static final SpacesCache instance = new SpacesCache();

    private static DualLayerCache<List<Space>> dualLayerCache;

    public static SpacesCache getInstance() {
        return SpacesCache.getSpacesCache("SPACES_CACHE", 1, new SpacesCacheSerializer(), APPLICATION_CONTEXT);
    }

    public static SpacesCache getSpacesCache(String identifier, int cacheVersion, DualLayerCacheSerializer<List<Space>> serializer, Context context) {
        // Only the first call's identifier, version, serializer and context take effect; later
        // calls return the existing instance whatever they pass. The RAM limit is 1024 * 1024 =
        // 1,048,576 and the disk limit 5 * 1024 * 1024 = 5,242,880, in the builder's units.
        if (dualLayerCache == null) {
            dualLayerCache = new DualLayerCacheBuilder<List<Space>>(
                    identifier, cacheVersion)
                    .enableLog()
                    .useRamWithMaxSize(1024 * 1024)
                    .useSerializerInDisk(5 * 1024 * 1024, true, serializer, context)
                    .build();
        }

        return instance;
    }

    @Override
    public Observable<List<Space>> get(String key) {
        // defer moves the lookup to subscription time, so each subscriber reads the current cache
        // contents rather than a value captured when get was called.
        return Observable.defer(() -> Observable.just(dualLayerCache.get(getEncodedKey(key))));
    }

    protected String getEncodedKey(String key) {
        // Keys are replaced by their String hashCode, so "abc" becomes "96354"; a null key stays
        // null.
        if (key != null) {
            key = String.valueOf(key.hashCode());
        }

        return key;
    }

    @Override
    public Completable put(final String key, final List<Space> value) {
        return Completable.fromAction(() -> {
            // Null or empty lists are not stored, so putting one leaves any earlier entry for that
            // key in place.
            if (value != null && !value.isEmpty()) {
                dualLayerCache.put(getEncodedKey(key), value);
            }
        });
    }

    @Override
    public Completable remove(final String key) {
        return Completable.fromAction(() -> {
            // A null key makes remove a no-op.
            if (key != null) {
                dualLayerCache.remove(getEncodedKey(key));
            }
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromAction(() -> dualLayerCache.invalidate());
    }

    /**
     * Both adapters are registered for the same List<Space> type, so toString and fromString use
     * the custom JSON format in each direction.
     */
    static final class SpacesCacheSerializer implements DualLayerCacheSerializer<List<Space>> {
        private Type listType = new TypeToken<List<Space>>() {}.getType();
        private Gson gson = new GsonBuilder()
                .registerTypeAdapter(listType, new SpaceListJsonDeSerializer())
                .registerTypeAdapter(listType, new SpaceListJsonSerializer()).create();

        @Override
        public final List<Space> fromString(String json) {
            return gson.fromJson(json, listType);
        }

        @Override
        public final String toString(List<Space> object) {
            return gson.toJson(object, listType);
        }
    }
}
