/*
 * Holds the Likeable interface type, which Project lists among its interfaces; likeableType
 * aliases type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class Likeable {
  companion object {
    public val type: InterfaceType = InterfaceType.Builder("Likeable").build()
    val likeableType: InterfaceType get() = type
  }
}
