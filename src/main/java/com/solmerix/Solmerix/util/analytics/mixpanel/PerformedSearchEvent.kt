/*
 * Builds the "Performed Search" analytics event by packing the search details into a property map
 * and passing it, under that event name, to the MixpanelEvent base class.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

import java.util.Locale
import org.json.JSONObject

/**
 * A null algorithm id becomes JSONObject.NULL, so the key is still sent with an explicit null, and
 * the query is lowercased with the default locale.
 */
class PerformedSearchEvent(
    searchMethod: String,
    query: String,
    searchId: String,
    totalResults: Int,
    isFirstPage: Boolean,
    searchAlgoId: String?,
    areFiltersApplied: Boolean
) : MixpanelEvent(
    "Performed Search", hashMapOf(
        "searchMethod" to searchMethod,
        "searchId" to searchId,
        "totalResults" to totalResults,
        "isFirstPage" to isFirstPage,
        "search_algorithm_id" to (searchAlgoId ?: JSONObject.NULL),
        "query" to query.lowercase(Locale.getDefault()),
        "filter_applied" to areFiltersApplied
    )
)
