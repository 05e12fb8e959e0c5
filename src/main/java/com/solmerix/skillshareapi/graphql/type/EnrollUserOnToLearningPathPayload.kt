package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class EnrollUserOnToLearningPathPayload {
  companion object {
    /**
     * Set once during companion initialization and shared by all later reads.
     */
    val enrollUserOnToLearningPathPayloadType: ObjectType =
        a_2.c("EnrollUserOnToLearningPathPayload")
  }
}
