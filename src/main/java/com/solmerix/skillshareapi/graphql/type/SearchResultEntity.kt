/*
 * Describes the GraphQL union SearchResultEntity, listing ClassSearchResult, SkillSearchResult and
 * TeacherSearchResult as its possible member types.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.UnionType

class SearchResultEntity {
    companion object {
        val type: UnionType

        init {
            type = UnionType("SearchResultEntity", ClassSearchResult.type, SkillSearchResult.type, TeacherSearchResult.type)
        }
    }
}
