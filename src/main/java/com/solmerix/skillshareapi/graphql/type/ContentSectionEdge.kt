/*
 * Builds the ContentSectionEdge object type once on companion load; type returns that same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ContentSectionEdge {
  companion object {
    val contentSectionEdgeType: ObjectType = ObjectType.Builder(name = "ContentSectionEdge").build()
    val type: ObjectType get() = contentSectionEdgeType
  }
}
