/*
 * Like mutation input where likeableId is required and clientMutationId defaults to Absent.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

data class LikeInput(
  val clientMutationId: Optional<String?> = Optional.Absent,
  val likeableId: String,
)
