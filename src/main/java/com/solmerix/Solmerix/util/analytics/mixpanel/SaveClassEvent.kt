/*
 * Builds a "Save Class" event with "origin" and "home_row" properties, keeping a null row as a
 * null value. A null course gives no tracked course properties; otherwise their flag is false.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.AppUser

class SaveClassEvent(course: Course?, origin: String, row: String?) : MixpanelClassEvent(
    "Save Class",
    hashMapOf<String, Any?>("origin" to origin, "home_row" to row),
    course?.let { MixpanelClassEvent.TrackedCourseProperties(it, false) }
)
