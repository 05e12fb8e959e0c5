/*
 * Keeps course student lists in one shared two-layer cache, memory first and then disk, behind a
 * singleton. getInstance or getCache must run first, because they build the static cache that get,
 * put, remove and clear all use. Each of those methods returns a lazy Rx value, so the cache is
 * only touched on subscription. Keys are replaced by their hash code before they reach the cache,
 * and the nested Gson serializer writes lists to disk as JSON.
 */
package com.solmerix.Solmerix.core_library.data_source.course.students;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.caching.Cache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCache;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheBuilder;
import com.solmerix.Solmerix.core_library.caching.DualLayerCacheSerializer;
import com.solmerix.Solmerix.core_library.model.Author;

import java.lang.reflect.Type;
import java.util.List;

import rx.Completable;
import rx.Observable;

public class CourseStudentsCache implements Cache<List<Author>> {

    private static final CourseStudentsCache instance = new CourseStudentsCache();
    /**
     * Read once when the class is loaded, so getInstance always passes this same context.
     */
    public static final Context APPLICATION_CONTEXT = Solmerix.getContext();

    private static DualLayerCache<List<Author>> cache;

    public static CourseStudentsCache getInstance() {
        return getCache("COURSE_STUDENTS_CACHE", 0, new GsonListSerializer(), APPLICATION_CONTEXT);
    }

    /**
     * Only the first call builds the cache. On later calls the id, version, serializer and context
     * are ignored and the same instance comes back. The memory limit is 1024 * 1024 = 1,048,576
     * and the disk limit is 5 * 1024 * 1024 = 5,242,880.
     */
    public static CourseStudentsCache getCache(String id, int version, DualLayerCacheSerializer<List<Author>> serializer, Context context) {
        if(cache == null) {
            cache = (new DualLayerCacheBuilder<List<Author>>(id, version)).enableLog().useRamWithMaxSize(1024 * 1024).useSerializerInDisk(5 * 1024 * 1024, true, serializer, context).build();
        }
        return instance;
    }

    public Observable<List<Author>> get(String key) {
        // defer makes each subscription read the cache at that moment, rather than once when get
        // is called.
        return Observable.defer(() -> {
            return Observable.just(cache.get(this.getEncodedKey(key)));
        });
    }

    protected String getEncodedKey(String key) {
        // For example, the key "abc" becomes "96354", and a null key stays null.
        return key != null ? String.valueOf(key.hashCode()) : null;
    }

    public Completable put(String key, List<Author> data) {
        return Completable.fromAction(() -> {
            // A null list is skipped, and the Completable still finishes normally.
            if(data != null) {
                cache.put(this.getEncodedKey(key), data);
            }
        });
    }

    public Completable remove(String key) {
        return Completable.fromAction(() -> {
            // A null key is skipped, so nothing is removed.
            if(key != null) {
                cache.remove(this.getEncodedKey(key));
            }

        });
    }

    public Completable clear() {
        return Completable.fromAction(() -> {
            cache.invalidate();
        });
    }

    static final class GsonListSerializer implements DualLayerCacheSerializer<List<Author>> {
        private Type listType;
        private Gson gson;

        private GsonListSerializer() {
            // The anonymous TypeToken subclass keeps the generic List<Author> type, so Gson builds
            // Author elements instead of generic maps.
            this.listType = (new TypeToken<List<Author>>() {
            }).getType();
            this.gson = (new GsonBuilder()).create();
        }

        public final List<Author> fromString(String listAsJsonString) {
            return (List)this.gson.fromJson(listAsJsonString, this.listType);
        }

        public final String toString(List<Author> objectsListItem) {
            return this.gson.toJson(objectsListItem, this.listType);
        }
    }
}
