package com.solmerix.Solmerix.core_library.data_source.typeconverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solmerix.Solmerix.core_library.data_source.logging.record.LoggingQueueContext

/**
 * Unlike StringAnyMapConverters, this Gson writes null map values out as JSON null.
 */
object LoggingQueueContextConverters {
    /**
     *  Logging queue has a map with nullable values, so null entries are kept when serializing
     */
    val loggingGson: Gson = GsonBuilder().serializeNulls().create()

    @TypeConverter
    @JvmStatic
    fun fromContext(context: LoggingQueueContext): String = loggingGson.toJson(context)

    @TypeConverter
    @JvmStatic
    fun toContext(value: String): LoggingQueueContext =
        loggingGson.fromJson(value, LoggingQueueContext::class.java)
}
