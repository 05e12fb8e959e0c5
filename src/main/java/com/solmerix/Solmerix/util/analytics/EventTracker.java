/*
 * Declares a generic callback that accepts one event of type T.
 */
package com.solmerix.Solmerix.util.analytics;

public interface EventTracker<T> {
  void track(T event);
}
