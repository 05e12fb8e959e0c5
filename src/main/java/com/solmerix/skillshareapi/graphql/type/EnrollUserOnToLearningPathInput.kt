/*
 * Input with a required learningPathId; clientMutationId stays Absent unless set.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

data class EnrollUserOnToLearningPathInput(
  val learningPathId: String,
  val clientMutationId: Optional<String?> = Optional.Absent
)
