/*
 * Mixpanel class event for a download start on a possibly null course, with an empty properties
 * map.
 */
package com.solmerix.Solmerix.util.analytics

import com.solmerix.Solmerix.core_library.model.Course

class DownloadStartEvent(course: Course?) : MixpanelClassEvent(course) {
    override val eventName: String = "Download Start"
    override val properties: HashMap<String, Any> = hashMapOf()
}
