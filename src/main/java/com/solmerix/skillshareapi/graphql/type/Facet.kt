package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class Facet {
  companion object {
    /**
     * Built a single time at companion load and reused for every read.
     */
    val facetType: ObjectType = a_2.c("Facet")
  }
}
