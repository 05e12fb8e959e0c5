/*
 * Holds one log entry where level, message and time are required, and category and context need an
 * explicit Optional.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional
import java.util.Date

data class LogRecord(
  val level: LogLevel,
  val category: Optional<String?>,
  val message: String,
  val time: Date,
  val context: Optional<LogContext?>,
)
