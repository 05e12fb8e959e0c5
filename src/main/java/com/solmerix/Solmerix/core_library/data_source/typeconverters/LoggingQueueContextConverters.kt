package com.solmerix.Solmerix.core_library.data_source.typeconverters

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Unlike StringAnyMapConverters, this Gson writes null map values out as JSON null.
 */
object LoggingQueueContextConverters {
    /**
     *  Logging queue has a map with nullable values, so null entries are kept when serializing
     */
    val loggingGson: Gson = GsonBuilder().serializeNulls().create()
}
