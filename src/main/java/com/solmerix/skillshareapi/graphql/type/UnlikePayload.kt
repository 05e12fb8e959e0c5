/*
 * Describes the GraphQL object type UnlikePayload, and unlikePayloadType returns the same instance
 * as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class UnlikePayload {
    companion object {
        val type: ObjectType = ObjectType.Builder("UnlikePayload").build()
    val unlikePayloadType: ObjectType get() = type
    }
}
