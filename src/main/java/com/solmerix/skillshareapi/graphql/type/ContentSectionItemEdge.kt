package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class ContentSectionItemEdge {
  companion object {
    /**
     * Built on first companion access; later reads return this same instance.
     */
    val contentSectionItemEdgeType: ObjectType = a_2.c("ContentSectionItemEdge")
  }
}
