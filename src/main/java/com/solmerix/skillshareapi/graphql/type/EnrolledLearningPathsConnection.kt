package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class EnrolledLearningPathsConnection {
  companion object {
    /**
     * Created on first companion access; the val is never reassigned.
     */
    val enrolledLearningPathsConnectionType: ObjectType =
        a_2.c("EnrolledLearningPathsConnection")
  }
}
