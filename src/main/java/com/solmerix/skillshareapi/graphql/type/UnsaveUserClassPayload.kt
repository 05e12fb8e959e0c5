/*
 * Describes the GraphQL object type UnsaveUserClassPayload, and unsaveUserClassPayloadType returns
 * the same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class UnsaveUserClassPayload {
    companion object {
        val type: ObjectType = ObjectType.Builder("UnsaveUserClassPayload").build()
    val unsaveUserClassPayloadType: ObjectType get() = type
    }
}
