/*
 * Carries paging arguments and a required userId for certificates; Absent fields are omitted when
 * serialized, unlike nulls.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

data class CertificatesByUserIdInput(
  val after: Optional<String?> = Optional.Absent,
  val before: Optional<String?> = Optional.Absent,
  val first: Optional<Int?> = Optional.Absent,
  val last: Optional<Int?> = Optional.Absent,
  val userId: String
)
