/*
 * Holds the ProjectEdge object type, built without interfaces; projectEdgeType returns the same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProjectEdge {
  companion object {
    public val type: ObjectType = ObjectType.Builder("ProjectEdge").build()
    val projectEdgeType: ObjectType get() = type
  }
}
