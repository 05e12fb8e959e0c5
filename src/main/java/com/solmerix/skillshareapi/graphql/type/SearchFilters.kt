/*
 * Holds the search filter input; each filter defaults to `Optional.Absent`, which leaves the field
 * out of the request, whereas `Optional.Present(null)` sends an explicit null. List filters accept
 * several values for the same criterion.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

data class SearchFilters(
  val classBadges: Optional<List<ClassBadgeType>?> = Optional.Absent,
  val classLength: Optional<List<ClassLengthValues>?> = Optional.Absent,
  val enrollmentType: Optional<List<ClassEnrollmentType>?> = Optional.Absent,
  val hasBeenFeatured: Optional<Boolean?> = Optional.Absent,
  val isStaffPick: Optional<Boolean?> = Optional.Absent,
  val isSolmerixOriginal: Optional<Boolean?> = Optional.Absent,
  val isTopTeacher: Optional<Boolean?> = Optional.Absent,
  val publishTime: Optional<List<PublishTime>?> = Optional.Absent,
  val sku: Optional<List<String>?> = Optional.Absent,
  val tag: Optional<List<String>?> = Optional.Absent,
  val level: Optional<List<ClassLevel>?> = Optional.Absent
)
