/*
 * Builds the EnrolledLearningPathsConnection object type once when the companion loads; type
 * returns that same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class EnrolledLearningPathsConnection {
  companion object {
    val enrolledLearningPathsConnectionType: ObjectType =
        ObjectType.Builder(name = "EnrolledLearningPathsConnection").build()
    val type: ObjectType get() = enrolledLearningPathsConnectionType
  }
}
