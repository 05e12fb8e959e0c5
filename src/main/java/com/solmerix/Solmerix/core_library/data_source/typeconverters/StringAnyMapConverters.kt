/*
 * Converts a String-to-Any map to and from JSON text for Room using one shared Gson, and toMap
 * turns a null Gson result into an empty map.
 */
package com.solmerix.Solmerix.core_library.data_source.typeconverters

import androidx.room.TypeConverter
import com.google.gson.Gson

object StringAnyMapConverters {
    val stringMapGson = Gson()

    @TypeConverter
    @JvmStatic
    fun fromMap(map: Map<String, Any>): String = stringMapGson.toJson(map)

    @TypeConverter
    @JvmStatic
    fun toMap(value: String): Map<String, Any> =
        stringMapGson.fromJson(value, StringAnyMapTypeToken().type) ?: emptyMap()
}
