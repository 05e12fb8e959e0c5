/*
 * Holds the SaveUserClassPayload object type, built without interfaces; saveUserClassPayloadType
 * returns the same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SaveUserClassPayload {
  companion object {
    public val type: ObjectType = ObjectType.Builder("SaveUserClassPayload").build()
    val saveUserClassPayloadType: ObjectType get() = type
  }
}
