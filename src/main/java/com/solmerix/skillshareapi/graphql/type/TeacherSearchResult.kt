/*
 * Describes the GraphQL object type TeacherSearchResult, built once in the companion init block,
 * and teacherSearchResultType returns that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class TeacherSearchResult {
    companion object {
        val type: ObjectType

        init {
            type = ObjectType.Builder("TeacherSearchResult").build()
        }
    val teacherSearchResultType: ObjectType get() = type
    }
}
