package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class FollowersConnectionType {
  companion object {
    /**
     * Built a single time on first companion access and never reassigned afterwards.
     */
    val followersConnectionType: ObjectType = a_2.c("FollowersConnectionType")
  }
}
