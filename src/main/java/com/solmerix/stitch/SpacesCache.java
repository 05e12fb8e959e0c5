package com.solmerix.stitch;

import com.solmerix.skillshareapi.stitch.component.space.Space;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of the spaces of each Stitch page, keyed by the page's url extension.
 */
public class SpacesCache {

    private static final SpacesCache instance = new SpacesCache();

    private final Map<String, List<Space>> spaces = new ConcurrentHashMap<>();

    /** How many times the cache was cleared; a fetch notes it when it begins. */
    private int clears;

    public static SpacesCache getInstance() {
        return instance;
    }

    /**
     * The cached spaces of a page, or empty when none are cached.
     */
    public Maybe<List<Space>> get(String key) {
        return Maybe.defer(() -> {
            List<Space> cached = spaces.get(key);
            return cached == null ? Maybe.empty() : Maybe.just(cached);
        });
    }

    public synchronized int clears() {
        return clears;
    }

    /**
     * Empty lists are not stored, so an empty answer never replaces cached spaces. Nor is the answer
     * of a fetch begun before the last clear (clears() was then other than since): it is the page of
     * the user who signed out, and would show to the next one.
     */
    public Completable put(String key, List<Space> value, int since) {
        return Completable.fromAction(() -> {
            synchronized (this) {
                if (value != null && !value.isEmpty() && clears == since) {
                    spaces.put(key, value);
                }
            }
        });
    }

    /**
     * Forgets every cached page (those of the user who signed out).
     */
    public static void clear() {
        synchronized (instance) {
            instance.clears++;
            instance.spaces.clear();
        }
    }
}
