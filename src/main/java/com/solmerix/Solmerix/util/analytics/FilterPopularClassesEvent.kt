/*
 * Mixpanel event for filtering popular classes, carrying the chosen category.
 */
package com.solmerix.Solmerix.util.analytics

class FilterPopularClassesEvent(category: String) : MixpanelEvent() {
    override val eventName: String = "Filter Popular Classes"
    override val properties: HashMap<String, *> = hashMapOf("category" to category)
}
