/*
 * Fixed-name event that sends the parent class id and the controller value as its properties.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class NavigateToRemotePlaybackLesson(parentClassId: String, controller: String) : MixpanelEvent(
    "Navigate To Remote Playback Lesson",
    hashMapOf<String, Any?>("parent_class_id" to parentClassId, "controller" to controller)
)
