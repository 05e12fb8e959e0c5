/*
 * A single shared instance with a fixed event name and an empty property map.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

object ClickedWatchTabRecommended : MixpanelEvent("Clicked-WatchTab-Recommended")
