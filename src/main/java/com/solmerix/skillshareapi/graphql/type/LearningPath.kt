/*
 * Holds the LearningPath object type, built without interfaces; learningPathType returns the same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LearningPath {
  companion object {
    public val type: ObjectType = ObjectType.Builder("LearningPath").build()
    val learningPathType: ObjectType get() = type
  }
}
