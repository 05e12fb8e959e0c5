/*
 * Builds the EnrolledLearningPathsEdge object type once when the companion loads; type returns
 * that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class EnrolledLearningPathsEdge {
  companion object {
    val enrolledLearningPathsEdgeType: ObjectType = ObjectType.Builder(name = "EnrolledLearningPathsEdge").build()
    val type: ObjectType get() = enrolledLearningPathsEdgeType
  }
}
