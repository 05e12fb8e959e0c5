/*
 * Builds the FlagContentPayload object type once on companion load; type returns that same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FlagContentPayload {
  companion object {
    val flagContentPayloadType: ObjectType = ObjectType.Builder(name = "FlagContentPayload").build()
    val type: ObjectType get() = flagContentPayloadType
  }
}
