package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class CompleteUserClassPayload {
  companion object {
    /**
     * Built once during companion initialization and shared by all later readers.
     */
    val completeUserClassPayloadType: ObjectType = a_2.c("CompleteUserClassPayload")
  }
}
