/*
 * Builds BadgeNextReward as an object type implementing Reward.type in the companion init;
 * badgeNextRewardType returns that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class BadgeNextReward {
  companion object {
    val schemaVersion: Int = 0
    val type: ObjectType
    init {
      type = ObjectType.Builder("BadgeNextReward").interfaces(listOf(Reward.type)).build()
    }
    val badgeNextRewardType: ObjectType get() = type
  }
}
