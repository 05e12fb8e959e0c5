/*
 * Fixed-name event with the origin and the followed user, which may be of any type.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class FollowUserEvent(userFollowed: Any?, origin: String) : MixpanelEvent(
    "Follow User",
    hashMapOf<String, Any?>("origin" to origin, "user_followed" to userFollowed)
)
