package com.solmerix.Solmerix.util.application;

/** A basic callback. */
public interface Callback<T> {
    /**
     * Takes Object rather than T, so callers must cast the result.
     */
    void onResult(Object result);
}
