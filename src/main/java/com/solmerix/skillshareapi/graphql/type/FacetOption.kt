package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class FacetOption {
  companion object {
    /**
     * Assigned once on first companion access; all readers share this instance.
     */
    val facetOptionType: ObjectType = a_2.c("FacetOption")
  }
}
