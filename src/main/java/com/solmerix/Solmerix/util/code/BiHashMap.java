/*
 * Keeps a two-way mapping in two hash tables, so a value can be found by its key and a key by its
 * value. Every method is synchronized on the instance, so both tables change together.
 */
package com.solmerix.Solmerix.util.code;

import java.util.Hashtable;
import java.util.Map;

public class BiHashMap<K, V> {

  private Map<K, V> forwardMap;
  private Map<V, K> reverseMap;

  public BiHashMap() {
    forwardMap = new Hashtable<K, V>();
    reverseMap = new Hashtable<V, K>();
  }

  public synchronized void put(K key, V value) {
    V oldValue = forwardMap.put(key, value);
    // The old value's reverse entry is dropped only if it still points to this key; e.g. put(a,1)
    // then put(a,2) removes 1→a. Hashtable rejects null keys and values.
    if (oldValue != null && key.equals(reverseMap.get(oldValue))) {
      reverseMap.remove(oldValue);
    }
    reverseMap.put(value, key);
  }

  public synchronized V getValue(K key) {
    return forwardMap.get(key);
  }

  public synchronized K getKey(V value) {
    return reverseMap.get(value);
  }
}
