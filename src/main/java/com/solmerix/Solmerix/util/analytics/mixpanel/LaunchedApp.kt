package com.solmerix.Solmerix.util.analytics.mixpanel

/**
 * Sent once per app start from the splash screen.
 */
class LaunchedApp(eventName: String, properties: HashMap<String, *>) : MixpanelEvent(eventName, properties)
