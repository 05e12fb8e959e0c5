package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class BadgeEdge {
  companion object {
    /**
     * Initialized on first access to the companion, then reused for every later read.
     */
    val badgeEdgeType: ObjectType = a_2.c("BadgeEdge")
  }
}
