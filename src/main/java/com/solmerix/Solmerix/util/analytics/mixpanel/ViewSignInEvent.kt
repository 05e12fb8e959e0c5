/*
 * The "View Sign In" event with the caller's origin, which may be null.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ViewSignInEvent(origin: String?) : MixpanelEvent(
    "View Sign In",
    hashMapOf<String, Any?>("origin" to origin)
)
