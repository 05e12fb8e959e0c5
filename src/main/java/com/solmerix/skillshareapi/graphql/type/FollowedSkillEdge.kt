package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class FollowedSkillEdge {
  companion object {
    /**
     * Set once at companion initialization; the same value serves every later read.
     */
    val followedSkillEdgeType: ObjectType = a_2.c("FollowedSkillEdge")
  }
}
