package com.solmerix.Solmerix.core_library.data_source.logging.record

/**
 * The context sent with a queued log: the app's defaults (device session, user) and the log's
 * own extras.
 */
data class LoggingQueueContext(
    val defaults: Map<String, Any?>,
    val extras: Map<String, Any?> = emptyMap()
)
