/*
 * Fixed-name event carrying one nullable property, the chosen category.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class FilterPopularClassesEvent(category: String?) : MixpanelEvent(
    "Filter Popular Classes",
    hashMapOf<String, Any?>("category" to category)
)
