package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class ClassConnection {
  companion object {
    /**
     * Initialized on first companion access and reused for all subsequent reads.
     */
    val classConnectionType: ObjectType = a_2.c("ClassConnection")
  }
}
