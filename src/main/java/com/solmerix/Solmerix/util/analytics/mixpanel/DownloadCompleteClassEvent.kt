/*
 * Fixed-name class event with empty own properties; the tracked class fields carry is_teacher set
 * to false.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.AppUser

class DownloadCompleteClassEvent(course: Course) : MixpanelClassEvent(
    "Download Complete",
    emptyMap<String, Any?>(),
    MixpanelClassEvent.TrackedCourseProperties(course, false)
)
