package com.solmerix.skillshareapi.stitch.seamstress

import io.reactivex.Observable

/**
 * Handles our event communication framework.
 */
interface Seamstress {

    /**
     * Wrapping type for seamstress events.
     */
    interface Event<T> {
        /**
         * Data is mutable, and every listener gets the same event instance, so one listener's
         * change is visible to the others.
         */
        var data: T
    }

    /*
     * Listen to seamstress events from producers.
     */
    fun listen(): Observable<Event<*>>

    /**
     * Listen to seamstress events of a specific type from producers.
     */
    fun <T: Event<*>> listenFor(eventClass: Class<T>): Observable<T>

    /**
     * Post a new seamstress event to any app listeners and subscribers.
     */
    fun post(event: Event<*>)

}
