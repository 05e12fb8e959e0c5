package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class BadgeNextReward {
  companion object {
    /**
     * Always zero; the first read of it runs the init block below exactly once.
     */
    val schemaVersion: Int = 0
    init {
      // Reads Reward.type first, so Reward's companion is initialized before this type is built.
      ObjectType.Builder("BadgeNextReward").interfaces(listOf(Reward.type)).build()
    }
    val type: Int get() = schemaVersion
    val badgeNextRewardType: Int get() = schemaVersion
  }
}
