/*
 * Describes the GraphQL object type UnenrollFromLearningPathPayload, and its named getter returns
 * the same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class UnenrollFromLearningPathPayload {
    companion object {
        val type: ObjectType = ObjectType.Builder("UnenrollFromLearningPathPayload").build()
    val unenrollFromLearningPathPayloadType: ObjectType get() = type
    }
}
