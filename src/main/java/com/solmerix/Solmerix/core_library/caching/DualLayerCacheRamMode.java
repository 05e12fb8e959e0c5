/*
 * Picks whether DualLayerCache builds its in-memory LruCache; only ENABLED creates one.
 */
package com.solmerix.Solmerix.core_library.caching;

public enum DualLayerCacheRamMode {
    ENABLED,
    DISABLED
}
