/*
 * Builds the BadgeGraphic object type once when the companion loads; type returns that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class BadgeGraphic {
  companion object {
    val badgeGraphicType: ObjectType = ObjectType.Builder(name = "BadgeGraphic").build()
    val type: ObjectType get() = badgeGraphicType
  }
}
