/*
 * Builds the EnrollUserOnToLearningPathPayload object type once when the companion loads; type
 * returns that same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class EnrollUserOnToLearningPathPayload {
  companion object {
    val enrollUserOnToLearningPathPayloadType: ObjectType =
        ObjectType.Builder(name = "EnrollUserOnToLearningPathPayload").build()
    val type: ObjectType get() = enrollUserOnToLearningPathPayloadType
  }
}
