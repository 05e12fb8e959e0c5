package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class BadgeProgress {
  companion object {
    /**
     * Created once, on first touch of the companion, and shared by all readers.
     */
    val badgeProgressType: ObjectType = a_2.c("BadgeProgress")
  }
}
