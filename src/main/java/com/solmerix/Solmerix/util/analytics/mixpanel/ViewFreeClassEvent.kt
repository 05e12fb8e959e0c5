/*
 * Sends the fixed name "View Free Class" with no property map.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ViewFreeClassEvent : MixpanelEvent("View Free Class")
