/*
 * Describes the GraphQL union SearchResult, whose only listed member is the Class object type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.UnionType

class SearchResult {
    companion object {
        val type: UnionType

        init {
            type = UnionType("SearchResult", Class.type)
        }
    }
}
