/*
 * Fixed-name event with the search term, which may be null, the result's position and the skill
 * id.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ClickedSearchResult(searchTerm: String?, searchPosition: Int, skillId: Int) : MixpanelEvent(
    "Clicked-Search-Result",
    hashMapOf<String, Any?>("search_term" to searchTerm, "search_position" to searchPosition, "skill_id" to skillId)
)
