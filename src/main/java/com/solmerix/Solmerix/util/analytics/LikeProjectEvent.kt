/*
 * Mixpanel event for liking a project, with no properties of its own.
 */
package com.solmerix.Solmerix.util.analytics

/**
 * User "liked" a project
 */
class LikeProjectEvent : MixpanelEvent() {
    override val eventName = "Like Project"
    override val properties: HashMap<String, Any> = hashMapOf()
}
