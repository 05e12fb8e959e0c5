/*
 * Forwards to MixpanelClassEvent. With a course, the flag is true when the user's username equals
 * the teacher's, which includes both being null.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.AppUser

class ViewClassDetailsEvent(eventName: String, properties: Map<String, *>, course: Course?, currentUser: AppUser?) :
    MixpanelClassEvent(
        eventName,
        properties,
        course?.let { MixpanelClassEvent.TrackedCourseProperties(it, currentUser?.username == it.teacher?.username) },
        currentUser
    )
