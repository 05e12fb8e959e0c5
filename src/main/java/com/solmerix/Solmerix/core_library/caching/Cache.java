/*
 * Asynchronous string-keyed cache contract: get emits values as an Observable, while put, remove
 * and clear signal completion.
 */
package com.solmerix.Solmerix.core_library.caching;

import rx.Completable;
import rx.Observable;

public interface Cache<T> {
    Observable<T> get(String key);
    Completable put(String key, T value);
    Completable remove(String key);
    Completable clear();
}
