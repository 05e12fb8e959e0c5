package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class ClassBadge {
  companion object {
    /**
     * Set once when the companion initializes, then shared unchanged by every reader.
     */
    val classBadgeType: ObjectType = a_2.c("ClassBadge")
  }
}
