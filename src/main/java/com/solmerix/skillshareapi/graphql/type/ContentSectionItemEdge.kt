/*
 * Builds the ContentSectionItemEdge object type once when the companion loads; type returns that
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ContentSectionItemEdge {
  companion object {
    val contentSectionItemEdgeType: ObjectType = ObjectType.Builder(name = "ContentSectionItemEdge").build()
    val type: ObjectType get() = contentSectionItemEdgeType
  }
}
