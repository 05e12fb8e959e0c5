/*
 * Builds one GraphQL ObjectType named Skill in the companion object, and both getters return that
 * same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Skill {
    companion object {
        private val objectType: ObjectType = ObjectType.Builder("Skill").build()

        val type: ObjectType
            get() = objectType
    val skillType: ObjectType get() = objectType
    }
}
