/*
 * Picks whether DualLayerCache opens a disk layer; only ENABLE_WITH_SPECIFIC_SERIALIZER opens one.
 */
package com.solmerix.Solmerix.core_library.caching;

public enum DualLayerCacheDiskMode {
    DISABLED,
    ENABLE_WITH_SPECIFIC_SERIALIZER
}
