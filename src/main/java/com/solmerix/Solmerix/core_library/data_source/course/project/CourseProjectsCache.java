/*
 * Keeps lists of projects in a process-wide two-level RAM and disk cache, and wraps get, put,
 * remove and clear in deferred RxJava 1 operations. The backing cache sits in a static field that
 * the first getCache call builds, and every call returns the same instance, so getInstance or
 * getCache must run before the other methods touch the cache. Keys are stored as their hash codes,
 * and lists pass through Gson on their way to disk.
 */
package com.solmerix.Solmerix.core_library.data_source.course.project;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.caching.Cache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheBuilder;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheSerializer;
import com.solmerix.Solmerix.core_library.model.Project;

import java.lang.reflect.Type;
import java.util.List;

import rx.Completable;
import rx.Observable;

public class CourseProjectsCache implements Cache<List<Project>> {

    private static DualLayerCache<List<Project>> cache;

    private static final CourseProjectsCache instance = new CourseProjectsCache();
    public final static Context APPLICATION_CONTEXT = Solmerix.getContext();

    public static CourseProjectsCache getInstance() {
        return getCache("COURSE_PROJECT_CACHE", 0,
                new ProjectListSerializer(),
                APPLICATION_CONTEXT);
    }

    /**
     * Builds the static cache only while it is still null, so the name, version, serializer and
     * context of later calls are ignored. Limits are 1,048,576 bytes in RAM and 5,242,880 bytes on
     * disk.
     */
    public static CourseProjectsCache getCache(String name,
                                               int version,
                                               DualLayerCacheSerializer<List<Project>> serializer,
                                               final Context context) {

        if (cache == null)
            cache = new DualLayerCacheBuilder<List<Project>>(name, version)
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
    public Observable<List<Project>> get(final String key) {
        // defer makes the lookup run at subscription time, not when get is called.
        return Observable.defer(() -> Observable.just(cache.get(getEncodedKey(key))));
    }

    /**
     * A key "abc" is stored as the text of "abc".hashCode(), which is "96354"; a null key stays
     * null.
     */
    protected String getEncodedKey(String key) {
        return key != null ? String.valueOf(key.hashCode()) : null;
    }

    @Override
    public Completable put(String key, List<Project> projects) {
        return Completable.fromAction(() -> {
            // A null list makes put a no-op that still completes.
            if (projects != null)
                cache.put(getEncodedKey(key), projects);
        });
    }

    @Override
    public Completable remove(String key) {
        return Completable.fromAction(() -> {
            if (key != null)
                cache.remove(getEncodedKey(key));
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromAction(() -> cache.invalidate());
    }
    
    static final class ProjectListSerializer implements DualLayerCacheSerializer<List<Project>> {
    	/**
    	 * The TypeToken keeps the element type, so Gson rebuilds Project objects instead of
    	 * generic maps.
    	 */
    	private Type type = new TypeToken<List<Project>>() {}.getType();
    	private Gson gson;
    	
    	private ProjectListSerializer() {
    		gson = new GsonBuilder().create();
    	}
    	
		@Override
		public final List<Project> fromString(String src) {
			return gson.fromJson(src, type);
		}

		@Override
		public final String toString(List<Project> projects) {
			return gson.toJson(projects, type);
		}
    }
}
