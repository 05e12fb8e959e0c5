package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class TeacherSearchResult {
    companion object {
        val type: Int = 0

        init {
            // Runs once, the first time the companion is touched, for example from
            // SearchResultEntity's init.
            ObjectType.Builder("TeacherSearchResult").build()
        }
    val teacherSearchResultType: Int get() = type
    }
}
