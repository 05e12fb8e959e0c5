package com.solmerix.Solmerix.core_library.caching;

/**
 * Needed only for the disk layer, and it must round-trip values exactly.
 */
public interface DualLayerCacheSerializer<T> {

    //Converts a string representation into an Object
    T fromString(String jsonString);

    //Converts an Object into a string representation
    String toString(T value);
}
