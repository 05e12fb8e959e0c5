/*
 * Describes the GraphQL object type SearchResultItemConnectionV2, and the
 * searchResultItemConnectionV2Type getter returns the same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SearchResultItemConnectionV2 {
    companion object {
        val type: ObjectType = ObjectType.Builder("SearchResultItemConnectionV2").build()
    val searchResultItemConnectionV2Type: ObjectType get() = type
    }
}
