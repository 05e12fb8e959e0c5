/*
 * Builds the CompleteUserClassPayload object type once when the companion loads; type returns that
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class CompleteUserClassPayload {
  companion object {
    val completeUserClassPayloadType: ObjectType = ObjectType.Builder(name = "CompleteUserClassPayload").build()
    val type: ObjectType get() = completeUserClassPayloadType
  }
}
