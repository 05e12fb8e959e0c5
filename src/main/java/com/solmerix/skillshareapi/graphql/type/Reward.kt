/*
 * Holds the Reward interface type that MilestoneBadgeNextReward implements; rewardType returns the
 * same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class Reward {
  companion object {
    public val type: InterfaceType = InterfaceType.Builder("Reward").build()
    val rewardType: InterfaceType get() = type
  }
}
