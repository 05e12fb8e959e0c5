/*
 * Records that a course was shared; the course goes to MixpanelClassEvent, and only the origin is
 * added here.
 */
package com.solmerix.Solmerix.util.analytics

import com.solmerix.Solmerix.core_library.model.Course

class ShareClassEvent(origin: String?, course: Course?) : MixpanelClassEvent(course) {
    override val eventName: String
        get() = "Share Class"

    override val properties = hashMapOf(
        "origin" to origin
    )
}
