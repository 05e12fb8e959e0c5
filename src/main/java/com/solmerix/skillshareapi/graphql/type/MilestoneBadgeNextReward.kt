/*
 * Builds MilestoneBadgeNextReward in init as implementing Reward, so Reward's companion
 * initializes first; reading placeholder also runs that init.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class MilestoneBadgeNextReward {
  companion object {
    public val placeholder: Int = 0
    val type: ObjectType

    init {
      type = ObjectType.Builder("MilestoneBadgeNextReward").interfaces(listOf(Reward.type)).build()
    }
    val milestoneBadgeNextRewardType: ObjectType get() = type
  }
}
