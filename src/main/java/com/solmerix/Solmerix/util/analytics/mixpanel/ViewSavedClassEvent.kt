/*
 * Sends the fixed name "View Saved Class" with no property map.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ViewSavedClassEvent : MixpanelEvent("View Saved Class")
