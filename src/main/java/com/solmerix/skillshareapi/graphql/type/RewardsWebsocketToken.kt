/*
 * Holds the RewardsWebsocketToken object type, built without interfaces; rewardsWebsocketTokenType
 * returns the same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class RewardsWebsocketToken {
  companion object {
    public val type: ObjectType = ObjectType.Builder("RewardsWebsocketToken").build()
    val rewardsWebsocketTokenType: ObjectType get() = type
  }
}
