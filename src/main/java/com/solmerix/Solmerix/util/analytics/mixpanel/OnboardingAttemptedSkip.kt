/*
 * The name and the property map are the caller's; nothing is added here.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class OnboardingAttemptedSkip(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
