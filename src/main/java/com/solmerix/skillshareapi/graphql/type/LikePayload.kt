/*
 * Holds the LikePayload object type, built without interfaces; likePayloadType returns the same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LikePayload {
  companion object {
    public val type: ObjectType = ObjectType.Builder("LikePayload").build()
    val likePayloadType: ObjectType get() = type
  }
}
