/*
 * Builds the Editable interface type once; type and editableType both return that same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class Editable {
  companion object {
    val editableInterface: InterfaceType = InterfaceType.Builder("Editable").build()
    val type: InterfaceType get() = editableInterface
    val editableType: InterfaceType get() = editableInterface
  }
}
