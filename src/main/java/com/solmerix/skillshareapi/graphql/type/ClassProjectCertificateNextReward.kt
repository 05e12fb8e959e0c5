/*
 * Builds ClassProjectCertificateNextReward, implementing Reward.type, in the companion init;
 * classProjectCertificateNextRewardType returns that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ClassProjectCertificateNextReward {
  companion object {
    val schemaVersion: Int = 0
    val type: ObjectType
    init {
      // Reading Reward.type loads that companion first if it is not yet loaded.
      type = ObjectType.Builder("ClassProjectCertificateNextReward").interfaces(listOf(Reward.type)).build()
    }
    val classProjectCertificateNextRewardType: ObjectType get() = type
  }
}
