/*
 * Holds lists of reviews in a process-wide two-level RAM and disk cache and wraps its get, put,
 * remove and clear in deferred RxJava 1 operations. The backing cache is a static field built by
 * the first getCache call, and every call hands back the same instance, so getInstance or getCache
 * has to run before the other methods are used. Stored keys are hash codes of the given keys, and
 * lists are written to disk as Gson JSON.
 */
package com.solmerix.Solmerix.core_library.data_source.course.review;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.caching.Cache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheBuilder;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheSerializer;
import com.solmerix.Solmerix.core_library.model.Review;

import java.lang.reflect.Type;
import java.util.List;

import rx.Completable;
import rx.Observable;

public class CourseReviewsCache implements Cache<List<Review>> {

    private static DualLayerCache<List<Review>> cache;

    private static final CourseReviewsCache instance = new CourseReviewsCache();
    public final static Context APPLICATION_CONTEXT = Solmerix.getContext();

    public static CourseReviewsCache getInstance() {
        return getCache("COURSE_REVIEWS_CACHE", 0,
                new ReviewListSerializer(),
                APPLICATION_CONTEXT);
    }

    /**
     * The cache is built only while the field is null; a later call with another name, version,
     * serializer or context gets the existing cache. RAM is capped at 1,048,576 bytes and disk at
     * 5,242,880.
     */
    public static CourseReviewsCache getCache(String name,
                                              int version,
                                              DualLayerCacheSerializer<List<Review>> serializer,
                                              final Context context) {

        if (cache == null)
            cache = new DualLayerCacheBuilder<List<Review>>(name, version)
                    .enableLog()
                    .useRamWithMaxSize(1024 * 1024) // 1 MB
                    .useSerializerInDisk(
                            1024 * 1024 * 5, // 5MB
                            true,
                            serializer,
                            context)
                    .build();

        return instance;
    }

    @Override
    public Observable<List<Review>> get(final String key) {
        // Deferred so the lookup happens on each subscription rather than at the call.
        return Observable.defer(() -> Observable.just(cache.get(getEncodedKey(key))));
    }

    protected String getEncodedKey(String key) {
        // For example the key "ab" becomes "3105", the text of its hashCode; null stays null.
        return key != null ? String.valueOf(key.hashCode()) : null;
    }

    @Override
    public Completable put(String key, List<Review> reviews) {
        return Completable.fromAction(() -> {
            if (reviews != null)
                cache.put(getEncodedKey(key), reviews);
        });
    }

    @Override
    public Completable remove(String key) {
        return Completable.fromAction(() -> {
            // A null key makes remove a no-op that completes normally.
            if (key != null)
                cache.remove(getEncodedKey(key));
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromAction(() -> cache.invalidate());
    }
    
    static final class ReviewListSerializer implements DualLayerCacheSerializer<List<Review>> {
    	private Type type = new TypeToken<List<Review>>() {}.getType();
    	private Gson gson;
    	
        private ReviewListSerializer() {
        	this.gson = new GsonBuilder().create();
		}
        
		@Override
		public final List<Review> fromString(String src) {
			return gson.fromJson(src, type);
		}

		@Override
		public final String toString(List<Review> reviews) {
			return gson.toJson(reviews, type);
		}
    }
}
