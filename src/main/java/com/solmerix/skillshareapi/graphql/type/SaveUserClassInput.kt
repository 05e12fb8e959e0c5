/*
 * Save mutation input where classSku is required and clientMutationId defaults to Absent.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

data class SaveUserClassInput(
  val clientMutationId: Optional<String?> = Optional.Absent,
  val classSku: String,
)
