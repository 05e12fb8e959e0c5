/*
 * Holds the Node interface type, built without fields listed here; nodeType returns the same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class Node {
  companion object {
    public val type: InterfaceType = InterfaceType.Builder("Node").build()
    val nodeType: InterfaceType get() = type
  }
}
