/*
 * Describes the GraphQL object type SearchResultConnection, and searchResultConnectionType returns
 * the same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SearchResultConnection {
    companion object {
        val type: ObjectType = ObjectType.Builder("SearchResultConnection").build()
    val searchResultConnectionType: ObjectType get() = type
    }
}
