package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

/**
 * Optional<Nothing?> allows only Absent or Present(null); Absent leaves a field out, userId is
 * required.
 */
data class BadgesByUserIdInput(
  val after: Optional<Nothing?> = Optional.Absent,
  val before: Optional<Nothing?> = Optional.Absent,
  val first: Optional<Nothing?> = Optional.Absent,
  val last: Optional<Nothing?> = Optional.Absent,
  val userId: String
)
