/*
 * Builds the BadgeProgress object type once on companion load; type returns that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class BadgeProgress {
  companion object {
    val badgeProgressType: ObjectType = ObjectType.Builder(name = "BadgeProgress").build()
    val type: ObjectType get() = badgeProgressType
  }
}
