/*
 * Declares a Mixpanel event type that passes the fixed name "Like Project" to MixpanelEvent's
 * constructor.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class LikeProjectEvent : MixpanelEvent("Like Project")
