/*
 * Defines the "View Saved Class" event; callers may replace the default name and the empty
 * properties.
 */
package com.solmerix.Solmerix.util.analytics

import java.util.HashMap

class ViewSavedClassEvent(
    override val eventName: String = "View Saved Class",
    override val properties: HashMap<String, Any> = HashMap()
) : MixpanelEvent()
