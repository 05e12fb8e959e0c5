package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

/**
 * Cursor and count fields can be only Absent or explicit null; userId must be given.
 */
data class CertificatesByUserIdInput(
  val after: Optional<Nothing?> = Optional.Absent,
  val before: Optional<Nothing?> = Optional.Absent,
  val first: Optional<Nothing?> = Optional.Absent,
  val last: Optional<Nothing?> = Optional.Absent,
  val userId: String
)
