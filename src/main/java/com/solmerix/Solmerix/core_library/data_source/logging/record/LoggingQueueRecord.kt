/*
 * Room row for the log_records table: a timed message with a level, an optional category and a
 * context value.
 */
package com.solmerix.Solmerix.core_library.data_source.logging.record

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * Log time alone is the key, so records with equal times collide.
 */
@Entity(tableName = "log_records", primaryKeys = ["log_time"])
data class LoggingQueueRecord (
    @ColumnInfo(name = "log_time") val logTime: Date,
    @ColumnInfo(name = "level") val level: Level,
    @ColumnInfo(name = "category") val category: String?,
    @ColumnInfo(name = "message") val message: String,
    @ColumnInfo(name = "context") val context: LoggingQueueContext
) {
    enum class Level {
        INFO,
        WARNING,
        ERROR
    }
}
