package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class BadgeGraphic {
  companion object {
    /**
     * Set once during companion initialization; the val can never be reassigned afterwards.
     */
    val badgeGraphicType: ObjectType = a_2.c("BadgeGraphic")
  }
}
