package com.solmerix.Solmerix.core_library.data_source.typeconverters

import androidx.room.TypeConverter
import com.solmerix.Solmerix.core_library.data_source.logging.record.LoggingQueueRecord

/**
 * Has no state and needs no setup. Levels are stored by name.
 */
class LogLevelConverters {
    @TypeConverter
    fun fromLevel(level: LoggingQueueRecord.Level): String = level.name

    @TypeConverter
    fun toLevel(value: String): LoggingQueueRecord.Level = LoggingQueueRecord.Level.valueOf(value)
}
