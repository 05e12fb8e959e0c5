/*
 * Records that push permission was granted at the OS level, so opt_in and push_status are fixed
 * values.
 */
package com.solmerix.Solmerix.util.analytics

class TurnedOnPushPermissionsEvent(origin: String?) : MixpanelEvent() {
    override val eventName: String
        get() = "Push Prompt OS Level"

    override val properties =
        hashMapOf<String, Any?>(
            "origin" to origin,
            "opt_in" to true,
            "push_status" to "opted_in"
        )
}
