/*
 * Records a popular-class view, tagged with the category string the caller passes.
 */
package com.solmerix.Solmerix.util.analytics

class ViewPopularClassEvent(category: String) : MixpanelEvent() {
    override val eventName: String
        get() = "View Popular Class"

    override val properties = hashMapOf(
        "category" to category
    )
}
