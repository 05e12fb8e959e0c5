/*
 * Sealed base for tracked events, whose name and data AppsFlyerTracker.track logs.
 */
package com.solmerix.Solmerix.util.analytics

sealed class Event {
    abstract val data : HashMap<String, *>
    abstract val eventName: String
}
