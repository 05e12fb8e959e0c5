/*
 * Fixed-name event whose two properties are the parent class id and origin.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ChooseLessonForRemotePlayback(parentClassId: String, origin: String) : MixpanelEvent(
    "Choose Lesson For Remote Playback",
    hashMapOf<String, Any?>("parent_class_id" to parentClassId, "origin" to origin)
)
