package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Only placeholder is exposed, and reading it runs the init that builds the type.
 */
class MarketingBanner {
  companion object {
    public val placeholder: Int = 0

    init {
      ObjectType.Builder("MarketingBanner").build()
    }
    val type: Int get() = placeholder
    val marketingBannerType: Int get() = placeholder
  }
}
