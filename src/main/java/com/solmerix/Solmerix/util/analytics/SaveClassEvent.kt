/*
 * Records that a course was saved, with where it happened and, optionally, which home row it came
 * from.
 */
package com.solmerix.Solmerix.util.analytics

import com.solmerix.Solmerix.core_library.model.Course

class SaveClassEvent @JvmOverloads constructor(course: Course?, origin: String, row: String? = null) :
    MixpanelClassEvent(course) {

    override val eventName: String
        get() = "Save Class"

    override val properties = hashMapOf(
        "origin" to origin,
        "home_row" to row
    )
}
