/*
 * Describes the GraphQL object type User and records Node as the interface it implements.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class User {
    companion object {
        val type: ObjectType = ObjectType.Builder("User").interfaces(listOf(Node.type)).build()
    val userType: ObjectType get() = type
    }
}
