/*
 * Builds "Push Prompt OS Level" with the origin and a fixed opted-in status.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class TurnedOnPushPermissionsEvent(origin: String?) : MixpanelEvent(
    "Push Prompt OS Level",
    hashMapOf<String, Any?>("origin" to origin, "opt_in" to true, "push_status" to "opted_in")
)
