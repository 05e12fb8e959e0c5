package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class FlagContentPayload {
  companion object {
    /**
     * Initialized once during companion load, then returned unchanged on every read.
     */
    val flagContentPayloadType: ObjectType = a_2.c("FlagContentPayload")
  }
}
