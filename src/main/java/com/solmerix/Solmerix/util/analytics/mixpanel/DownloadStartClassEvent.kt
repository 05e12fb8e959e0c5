/*
 * Fixed-name class event; its only properties are the tracked class fields, with is_teacher false.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.AppUser

class DownloadStartClassEvent(course: Course) : MixpanelClassEvent(
    "Download Start",
    emptyMap<String, Any?>(),
    MixpanelClassEvent.TrackedCourseProperties(course, false)
)
