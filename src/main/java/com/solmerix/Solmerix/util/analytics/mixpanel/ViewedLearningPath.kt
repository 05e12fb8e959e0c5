/*
 * Sends the action as the event name and the info map as its properties.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ViewedLearningPath(action: String, _info: Map<String, *>) : MixpanelEvent(action, _info)
