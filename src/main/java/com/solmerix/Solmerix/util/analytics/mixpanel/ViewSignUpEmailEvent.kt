/*
 * The "View Sign Up Email" event with the caller's origin, which may be null.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ViewSignUpEmailEvent(origin: String?) : MixpanelEvent(
    "View Sign Up Email",
    hashMapOf<String, Any?>("origin" to origin)
)
