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

    /**
     * Empty lists are not stored, so an empty answer never replaces cached spaces.
     */
    public Completable put(String key, List<Space> value) {
        return Completable.fromAction(() -> {
            if (value != null && !value.isEmpty()) {
                spaces.put(key, value);
            }
        });
    }

    /**
     * Forgets every cached page (those of the user who signed out).
     */
    public static void clear() {
        instance.spaces.clear();
    }
}
