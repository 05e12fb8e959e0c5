/*
 * Builds the FollowersConnectionType object type once; type and followersConnectionTypeType both
 * return that same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FollowersConnectionType {
  companion object {
    val followersConnectionType: ObjectType = ObjectType.Builder(name = "FollowersConnectionType").build()
    val type: ObjectType get() = followersConnectionType
    val followersConnectionTypeType: ObjectType get() = followersConnectionType
  }
}
