package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Reading placeholder runs the init that builds the type and stores it in type.
 */
class MarketingBanner {
  companion object {
    public val placeholder: Int = 0
    val type: ObjectType

    init {
      type = ObjectType.Builder("MarketingBanner").build()
    }
    val marketingBannerType: ObjectType get() = type
  }
}
