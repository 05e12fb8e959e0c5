/*
 * Sends the tracked class fields under a fixed name, with is_teacher hard-coded false.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.AppUser

class DownloadDeleteClassEvent(course: Course) : MixpanelClassEvent(
    "Download Delete",
    emptyMap<String, Any?>(),
    MixpanelClassEvent.TrackedCourseProperties(course, false)
)
