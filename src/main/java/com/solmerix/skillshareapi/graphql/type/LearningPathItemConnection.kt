/*
 * Holds the LearningPathItemConnection object type, built without interfaces;
 * learningPathItemConnectionType returns the same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LearningPathItemConnection {
  companion object {
    public val type: ObjectType = ObjectType.Builder("LearningPathItemConnection").build()
    val learningPathItemConnectionType: ObjectType get() = type
  }
}
