/*
 * Holds the LearningPathViewer object type, built without interfaces; learningPathViewerType
 * returns the same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LearningPathViewer {
  companion object {
    public val type: ObjectType = ObjectType.Builder("LearningPathViewer").build()
    val learningPathViewerType: ObjectType get() = type
  }
}
