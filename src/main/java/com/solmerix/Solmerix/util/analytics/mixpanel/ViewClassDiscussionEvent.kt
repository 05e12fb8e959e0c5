/*
 * Sends a class event with no extra properties. With a course, the flag compares the user's and
 * the teacher's usernames, and null matches null.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.AppUser

class ViewClassDiscussionEvent(eventName: String, course: Course?, currentUser: AppUser?) : MixpanelClassEvent(
    eventName,
    emptyMap<String, Any?>(),
    course?.let { MixpanelClassEvent.TrackedCourseProperties(it, currentUser?.username == it.teacher?.username) },
    currentUser
)
