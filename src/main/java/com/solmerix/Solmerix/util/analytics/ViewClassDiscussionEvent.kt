/*
 * Records a course discussion view; the course goes to MixpanelClassEvent and no properties of its
 * own are added.
 */
package com.solmerix.Solmerix.util.analytics

import com.solmerix.Solmerix.core_library.model.Course

class ViewClassDiscussionEvent(course: Course?) : MixpanelClassEvent(course) {
    override val eventName: String
        get() = "View Class Discussion"

    override val properties = HashMap<String, Any>()
}
