package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class ContentSectionEdge {
  companion object {
    /**
     * Set a single time at companion initialization; the val cannot change afterwards.
     */
    val contentSectionEdgeType: ObjectType = a_2.c("ContentSectionEdge")
  }
}
