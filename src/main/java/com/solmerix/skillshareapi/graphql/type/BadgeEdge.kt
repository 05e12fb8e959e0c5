/*
 * Builds the BadgeEdge object type once, with no interfaces; type returns it.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class BadgeEdge {
  companion object {
    val badgeEdgeType: ObjectType = ObjectType.Builder(name = "BadgeEdge").build()
    val type: ObjectType get() = badgeEdgeType
  }
}
