/*
 * Class event: the given tracked class fields, if any, are merged over the caller's properties and
 * win any key clash.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

import com.solmerix.skillshareapi.api.models.user.AppUser

class PlayedLessonEvent(
    eventName: String,
    properties: Map<String, *>,
    trackedCourseProperties: MixpanelClassEvent.TrackedCourseProperties?,
    currentUser: AppUser?
) : MixpanelClassEvent(eventName, properties, trackedCourseProperties, currentUser)
