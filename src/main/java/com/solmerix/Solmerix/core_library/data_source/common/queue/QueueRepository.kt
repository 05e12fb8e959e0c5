package com.solmerix.Solmerix.core_library.data_source.common.queue

import io.reactivex.Completable
import io.reactivex.Single

/**
 * A persistent queue. Nothing is read or written until the returned source is subscribed.
 */
interface QueueRepository<T> {
    fun add(item: T): Completable

    /** Returns every queued item, oldest first, and removes them from the queue. */
    fun popAll(): Single<List<T>>
}
