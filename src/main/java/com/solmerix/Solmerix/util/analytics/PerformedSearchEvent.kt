/*
 * Mixpanel event for a search, sending how it was made and the query.
 */
package com.solmerix.Solmerix.util.analytics

/**
 * A user performed a search
 */
class PerformedSearchEvent(searchMethod: String, val query: String) : MixpanelEvent() {

    override val eventName = "Performed Search"

    /**
     * Lowercasing uses the default locale, so "Guitar" and "guitar" report alike, while the public
     * query keeps its case.
     */
    override val properties: HashMap<String, String> = hashMapOf(
        "searchMethod" to searchMethod,
        "query" to query.toLowerCase()
    )
}
