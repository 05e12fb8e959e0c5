/*
 * Pairs an event name with its property values keyed by name.
 */
package com.solmerix.Solmerix.util.analytics.eventtracker

data class TrackedEvent(
    val eventName: String,
    val properties: HashMap<String, Any>
)
