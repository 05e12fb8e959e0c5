/*
 * Holds the LogsPayload object type, built without interfaces; logsPayloadType returns the same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LogsPayload {
  companion object {
    public val type: ObjectType = ObjectType.Builder("LogsPayload").build()
    val logsPayloadType: ObjectType get() = type
  }
}
