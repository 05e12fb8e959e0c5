/*
 * Sends the fixed name "View In Progress Class" with no property map.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ViewInProgressClassEvent : MixpanelEvent("View In Progress Class")
