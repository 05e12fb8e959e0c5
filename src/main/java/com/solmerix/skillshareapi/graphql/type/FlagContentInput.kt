/*
 * Input pairing a required contentId with its FlagContentType, neither optional.
 */
package com.solmerix.skillshareapi.graphql.type

data class FlagContentInput(
  val contentId: String,
  val contentType: FlagContentType
)
