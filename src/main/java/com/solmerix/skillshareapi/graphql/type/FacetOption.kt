/*
 * Builds the FacetOption object type once on companion load; type returns that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FacetOption {
  companion object {
    val facetOptionType: ObjectType = ObjectType.Builder(name = "FacetOption").build()
    val type: ObjectType get() = facetOptionType
  }
}
