/*
 * Builds the FollowedSkillConnection object type once when the companion loads; type returns that
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FollowedSkillConnection {
  companion object {
    val followedSkillConnectionType: ObjectType = ObjectType.Builder(name = "FollowedSkillConnection").build()
    val type: ObjectType get() = followedSkillConnectionType
  }
}
