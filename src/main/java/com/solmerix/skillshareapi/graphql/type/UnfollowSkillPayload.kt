/*
 * Describes the GraphQL object type UnfollowSkillPayload, and unfollowSkillPayloadType returns the
 * same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class UnfollowSkillPayload {
    companion object {
        val type: ObjectType = ObjectType.Builder("UnfollowSkillPayload").build()
    val unfollowSkillPayloadType: ObjectType get() = type
    }
}
