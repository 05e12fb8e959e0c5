/*
 * Describes the GraphQL object type SkillTag, and skillTagType returns the same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SkillTag {
    companion object {
        val type: ObjectType = ObjectType.Builder("SkillTag").build()
    val skillTagType: ObjectType get() = type
    }
}
