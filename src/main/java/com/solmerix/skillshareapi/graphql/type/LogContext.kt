/*
 * Wraps free-form log context; rest has no default, so callers must pass Present or Absent.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

data class LogContext(
  val rest: Optional<Any?>,
)
