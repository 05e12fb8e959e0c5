/*
 * Builds one GraphQL ObjectType named SearchResultItemConnection in the companion object, and both
 * getters return that same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SearchResultItemConnection {
    companion object {
        private val objectType: ObjectType = ObjectType.Builder("SearchResultItemConnection").build()

        val type: ObjectType
            get() = objectType
    val searchResultItemConnectionType: ObjectType get() = objectType
    }
}
