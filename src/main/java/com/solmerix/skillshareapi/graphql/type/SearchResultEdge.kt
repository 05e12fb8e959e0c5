/*
 * Describes the GraphQL object type SearchResultEdge, and searchResultEdgeType returns the same
 * instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SearchResultEdge {
    companion object {
        val type: ObjectType = ObjectType.Builder("SearchResultEdge").build()
    val searchResultEdgeType: ObjectType get() = type
    }
}
