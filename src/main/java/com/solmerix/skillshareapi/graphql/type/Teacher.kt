/*
 * Describes the GraphQL object type Teacher and records Node as the interface it implements.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Teacher {
    companion object {
        val type: ObjectType = ObjectType.Builder("Teacher").interfaces(listOf(Node.type)).build()
    val teacherType: ObjectType get() = type
    }
}
