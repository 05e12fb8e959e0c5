/*
 * Gives one shared instance over a static DualLayerCache, which getInstance builds on its first
 * call. get, put, remove and clear each return Rx sources that touch the cache only when
 * subscribed. Every key is replaced by its hashCode as a decimal string, so entries are addressed
 * by hash. The methods rely on getInstance having run first.
 */
package com.solmerix.Solmerix.core_library.data_source.course.course;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.caching.Cache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheBuilder;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheSerializer;
import com.solmerix.Solmerix.core_library.model.Course;

import rx.Completable;
import rx.Observable;

/**
 * Shared two-level cache of classes by sku (1 MB in memory, 5 MB on disk), read when offline.
 */
public class CourseCache implements Cache<Course> {

    private static DualLayerCache<Course> cache;

    private static final CourseCache instance = new CourseCache();

    public static CourseCache getInstance() {
        Context context = Solmerix.getContext();
        // Built only once. Later calls reuse it and ignore the context. The disk layer holds up to
        // 5 × 1024 × 1024 = 5242880 bytes in a "COURSE_CACHE" folder under the app's private cache
        // directory.
        if (cache == null)
            cache = new DualLayerCacheBuilder<Course>("COURSE_CACHE", 0)
                    .useRamWithMaxSize(1024 * 1024)
                    .useSerializerInDisk(1024 * 1024 * 5, true, new CourseSerializer(), context)
                    .build();
        return instance;
    }

    @Override
    public Observable<Course> get(final String key) {
        // defer postpones the lookup until subscription. A key "abc" is looked up as "96354", its
        // hashCode.
        return Observable.defer(() -> Observable.just(cache.get(String.valueOf(key.hashCode()))));
    }

    @Override
    public Completable put(String key, Course course) {
        return Completable.fromAction(() -> {
            // A null course is skipped, and the Completable still completes.
            if (course != null)
                cache.put(String.valueOf(key.hashCode()), course);
        });
    }

    @Override
    public Completable remove(String key) {
        return Completable.fromAction(() -> cache.remove(String.valueOf(key.hashCode())));
    }

    @Override
    public Completable clear() {
        // Runs only on subscription, like the other operations.
        return Completable.fromAction(() -> cache.invalidate());
    }

    /**
     * Turns courses into Gson JSON text and back, the form the disk layer stores.
     */
    static final class CourseSerializer implements DualLayerCacheSerializer<Course> {
        private final Gson gson = new GsonBuilder().create();

        @Override
        public final Course fromString(String src) {
            return gson.fromJson(src, Course.class);
        }

        @Override
        public final String toString(Course course) {
            return gson.toJson(course, Course.class);
        }
    }
}
