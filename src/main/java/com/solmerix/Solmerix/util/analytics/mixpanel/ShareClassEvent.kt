/*
 * Builds the "Share Class" event with an origin property, which may be null. It hands the course
 * properties and a user to MixpanelClassEvent, and the user defaults to the session's current
 * user.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

import androidx.compose.runtime.internal.StabilityInferred
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillshareapi.api.models.user.AppUser

@StabilityInferred(parameters = 0)
class ShareClassEvent @JvmOverloads constructor(
    origin: String?,
    trackedCourseProperties: MixpanelClassEvent.TrackedCourseProperties,
    currentUser: AppUser = Solmerix.getSessionManager().currentUser
) : MixpanelClassEvent("Share Class", hashMapOf("origin" to origin), trackedCourseProperties, currentUser)
