package com.solmerix.Solmerix.util.analytics.mixpanel

/**
 * The end of a home row came into view.
 */
class ViewEndOfRowEvent(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties) {
    constructor(row: String, itemCount: Int) :
        this("View End of Row", hashMapOf("home_row" to row, "items_in_row" to itemCount))
}
