/*
 * The "View Popular Class" event; its "category" property may be null.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ViewPopularClassEvent(category: String?) : MixpanelEvent(
    "View Popular Class",
    hashMapOf<String, Any?>("category" to category)
)
