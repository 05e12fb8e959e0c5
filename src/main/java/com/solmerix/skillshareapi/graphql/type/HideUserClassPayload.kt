/*
 * Holds the HideUserClassPayload object type, built without interfaces; hideUserClassPayloadType
 * returns the same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class HideUserClassPayload {
  companion object {
    public val type: ObjectType = ObjectType.Builder("HideUserClassPayload").build()
    val hideUserClassPayloadType: ObjectType get() = type
  }
}
