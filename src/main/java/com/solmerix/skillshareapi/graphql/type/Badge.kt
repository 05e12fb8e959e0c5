/*
 * Builds the Badge interface type once; type and badgeType both return that instance, which
 * BaseBadge implements.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class Badge {
  companion object {
    val badgeInterface: InterfaceType = InterfaceType.Builder("Badge").build()
    val type: InterfaceType get() = badgeInterface
    val badgeType: InterfaceType get() = badgeInterface
  }
}
