package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class LogLevel(val rawValue: String) {
  DEBUG("DEBUG"),
  INFO("INFO"),
  NOTICE("NOTICE"),
  WARNING("WARNING"),
  ERROR("ERROR"),
  CRITICAL("CRITICAL"),
  ALERT("ALERT"),
  EMERGENCY("EMERGENCY"),
  /**
   * An enum constant that was received from the server that is unknown to this version of the (client) code.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists only schema values, so UNKNOWN__ is absent.
     */
    val type: EnumType = EnumType(
      name = "LogLevel",
      values = listOf(
        "DEBUG",
        "INFO",
        "NOTICE",
        "WARNING",
        "ERROR",
        "CRITICAL",
        "ALERT",
        "EMERGENCY"
      )
    )

    /**
     * Excludes UNKNOWN__, which is client-only.
     */
    fun knownValues() = arrayOf(
      DEBUG,
      INFO,
      NOTICE,
      WARNING,
      ERROR,
      CRITICAL,
      ALERT,
      EMERGENCY
    )

    /**
     * Never throws: any unmatched string, including empty, maps to UNKNOWN__, and so does the
     * literal "UNKNOWN__".
     */
    fun safeValueOf(rawValue: String): LogLevel {
      return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
    val logLevelType: EnumType get() = type
  }
}
