/*
 * Logs mutation input whose records may include nulls; clientMutationId has no default value.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

data class LogsInput(
  val clientMutationId: Optional<String?>,
  val records: List<LogRecord?>,
)
