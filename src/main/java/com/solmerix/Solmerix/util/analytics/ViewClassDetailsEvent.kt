/*
 * Records a course details view; the course goes to the base class and also supplies sku and free
 * status.
 */
package com.solmerix.Solmerix.util.analytics

import com.solmerix.Solmerix.core_library.model.Course

class ViewClassDetailsEvent(origin: String?, course: Course?) : MixpanelClassEvent(course) {
    override val eventName: String
        get() = "View Class Details"

    /**
     * With a null course, both "sku" and "isFreeClass" are stored as null through the safe calls.
     */
    override val properties =
        hashMapOf<String, Any?>(
            "origin" to origin,
            "sku" to course?.sku,
            "isFreeClass" to course?.isFree
        )
}
