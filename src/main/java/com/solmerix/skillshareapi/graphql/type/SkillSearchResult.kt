package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SkillSearchResult {
    companion object {
        val type: Int = 0

        /**
         * Runs once, the first time the companion is touched, for example from
         * SearchResultEntity's init.
         */
        init {
            ObjectType.Builder("SkillSearchResult").build()
        }
    val skillSearchResultType: Int get() = type
    }
}
