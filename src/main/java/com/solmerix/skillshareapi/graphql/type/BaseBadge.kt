/*
 * Builds BaseBadge as an object type implementing the Badge interface; reading
 * Badge.badgeInterface loads Badge first.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class BaseBadge {
  companion object {
    val baseBadgeType: ObjectType = ObjectType.Builder("BaseBadge").interfaces(listOf(Badge.badgeInterface)).build()
    val type: ObjectType get() = baseBadgeType
  }
}
