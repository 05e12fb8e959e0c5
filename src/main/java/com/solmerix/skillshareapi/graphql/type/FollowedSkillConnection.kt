package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class FollowedSkillConnection {
  companion object {
    /**
     * Created on first access to the companion and shared by all later readers.
     */
    val followedSkillConnectionType: ObjectType = a_2.c("FollowedSkillConnection")
  }
}
