/*
 * Describes the GraphQL object type SkillSearchResult, built once in the companion init block, and
 * skillSearchResultType returns that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SkillSearchResult {
    companion object {
        val type: ObjectType

        init {
            type = ObjectType.Builder("SkillSearchResult").build()
        }
    val skillSearchResultType: ObjectType get() = type
    }
}
