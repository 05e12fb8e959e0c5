/*
 * Builds the NextReward union over three object types; reading type first initializes each
 * member's companion object.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.UnionType

class NextReward {
  companion object {
    public val type: UnionType

    init {
      type = UnionType("NextReward", BadgeNextReward.type, MilestoneBadgeNextReward.type, ClassProjectCertificateNextReward.type)
    }
  }
}
