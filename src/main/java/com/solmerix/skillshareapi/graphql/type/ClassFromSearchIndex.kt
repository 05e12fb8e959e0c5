package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class ClassFromSearchIndex {
  companion object {
    /**
     * Assigned a single time during companion initialization; later reads see the same value.
     */
    val classFromSearchIndexType: ObjectType = a_2.c("ClassFromSearchIndex")
  }
}
