package com.solmerix.Solmerix.util.analytics.mixpanel

import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.AppUser

/**
 * A Mixpanel event about a class: the class's tracked properties are added to the event's own.
 */
open class MixpanelClassEvent @JvmOverloads constructor(
    eventName: String,
    properties: Map<String, *>,
    val trackedCourseProperties: TrackedCourseProperties?,
    val currentUser: AppUser? = null,
) : MixpanelEvent(eventName, properties + trackedCourseProperties?.properties.orEmpty()) {

    /**
     * The class fields sent with every class event, read once from the course.
     */
    class TrackedCourseProperties(course: Course, isTeacher: Boolean) {
        val properties: Map<String, Any?> = mapOf(
            "parent_class_id" to course.id,
            "sku" to course.sku,
            "class_title" to course.title,
            "isSolmerixProduced" to course.isSolmerixProduced,
            "isStaffPick" to course.isStaffPick,
            "isFreeClass" to course.isFree,
            "is_teacher" to isTeacher,
        )
    }
}
