package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.UnionType

class SearchResultEntity {
    companion object {
        val type: UnionType

        /**
         * Reordering these reads would build the union before its member companions initialise.
         */
        init {
            // Loads the member types before the union is created
            ClassSearchResult.type
            SkillSearchResult.type
            TeacherSearchResult.type
            type = UnionType("SearchResultEntity", ClassSearchResult.type, SkillSearchResult.type, TeacherSearchResult.type)
        }
    }
}
