/*
 * Mixpanel event for following a user, sending the origin and the followed user's Int id.
 */
package com.solmerix.Solmerix.util.analytics

class FollowUserEvent(userId: Int, origin: String) : MixpanelEvent() {
    override val eventName: String = "Follow User"
    override val properties: HashMap<String, Any> = hashMapOf("origin" to origin, "user_followed" to userId)
}
