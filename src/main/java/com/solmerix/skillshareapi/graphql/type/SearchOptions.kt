/*
 * Holds paging input with a page size and page index, both `Double`, and each is left out of the
 * request while it is Absent.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

data class SearchOptions(
  val pageSize: Optional<Double> = Optional.Absent,
  val pageIndex: Optional<Double> = Optional.Absent
)
