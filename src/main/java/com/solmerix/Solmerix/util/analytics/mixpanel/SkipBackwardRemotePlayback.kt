/*
 * Builds the "Skip Backward Remote Playback" event from the parent class id and the controller
 * name.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class SkipBackwardRemotePlayback(parentClassId: String, controller: String) : MixpanelEvent(
    "Skip Backward Remote Playback",
    hashMapOf<String, Any?>("parent_class_id" to parentClassId, "controller" to controller)
)
