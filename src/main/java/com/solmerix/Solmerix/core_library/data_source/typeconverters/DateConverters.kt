/*
 * Converts between Date and String for Room through one shared TimeUtil; a null on either side
 * passes straight through as null.
 */
package com.solmerix.Solmerix.core_library.data_source.typeconverters

import androidx.room.TypeConverter
import com.solmerix.skillsharecore.utils.time.TimeUtil
import java.util.Date

object DateConverters {
    val timeUtil = TimeUtil()

    @TypeConverter
    @JvmStatic
    fun fromDate(date: Date?): String? = date?.let { timeUtil.format(it) }

    @TypeConverter
    @JvmStatic
    fun toDate(value: String?): Date? = value?.let { timeUtil.parse(it) }
}
