/*
 * Builds the FollowedSkillEdge object type once on companion load; type returns that same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FollowedSkillEdge {
  companion object {
    val followedSkillEdgeType: ObjectType = ObjectType.Builder(name = "FollowedSkillEdge").build()
    val type: ObjectType get() = followedSkillEdgeType
  }
}
