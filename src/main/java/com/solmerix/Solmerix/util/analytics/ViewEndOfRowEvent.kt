/*
 * Records reaching the end of a home row, with the row name and its item count.
 */
package com.solmerix.Solmerix.util.analytics

class ViewEndOfRowEvent(row: String, itemCount: Int) : MixpanelEvent() {
    override val eventName: String
        get() = "View End of Row"

    override val properties = hashMapOf(
        "home_row" to row,
        "items_in_row" to itemCount
    )
}
