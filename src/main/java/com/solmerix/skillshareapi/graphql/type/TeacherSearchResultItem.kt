/*
 * Builds one GraphQL ObjectType named TeacherSearchResultItem in the companion object, and both
 * getters return that same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class TeacherSearchResultItem {
    companion object {
        private val objectType: ObjectType = ObjectType.Builder("TeacherSearchResultItem").build()

        val type: ObjectType
            get() = objectType
    val teacherSearchResultItemType: ObjectType get() = objectType
    }
}
