/*
 * Input naming a class by its required classSku; clientMutationId defaults to Absent.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

data class CompleteUserClassInput(
  val clientMutationId: Optional<String?> = Optional.Absent,
  val classSku: String
)
