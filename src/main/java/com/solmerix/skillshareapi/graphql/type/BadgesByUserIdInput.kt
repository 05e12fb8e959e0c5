/*
 * Carries paging arguments and a required userId; Absent fields are omitted when serialized,
 * unlike explicit nulls.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

data class BadgesByUserIdInput(
  val after: Optional<String?> = Optional.Absent,
  val before: Optional<String?> = Optional.Absent,
  val first: Optional<Int?> = Optional.Absent,
  val last: Optional<Int?> = Optional.Absent,
  val userId: String
)
