/*
 * Class event with no extra properties; it sends the class's tracked fields with is_teacher always
 * false.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.AppUser

class DownloadCancelClassEvent(course: Course) : MixpanelClassEvent(
    "Download Cancel",
    emptyMap<String, Any?>(),
    MixpanelClassEvent.TrackedCourseProperties(course, false)
)
