/*
 * Builds the Facet object type once, with no interfaces; type returns it.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Facet {
  companion object {
    val facetType: ObjectType = ObjectType.Builder(name = "Facet").build()
    val type: ObjectType get() = facetType
  }
}
