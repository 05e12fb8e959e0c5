/*
 * Mixpanel event for following a skill, with a nullable origin and the skill name.
 */
package com.solmerix.Solmerix.util.analytics

class FollowSkillEvent(origin: String?, skill: String) : MixpanelEvent() {
    override val eventName: String = "Follow Skill"
    override val properties: HashMap<String, String?> = hashMapOf("origin" to origin, "skill" to skill)
}
