/*
 * Holds the LearningPathItemEdge object type, built without interfaces; learningPathItemEdgeType
 * returns the same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LearningPathItemEdge {
  companion object {
    public val type: ObjectType = ObjectType.Builder("LearningPathItemEdge").build()
    val learningPathItemEdgeType: ObjectType get() = type
  }
}
