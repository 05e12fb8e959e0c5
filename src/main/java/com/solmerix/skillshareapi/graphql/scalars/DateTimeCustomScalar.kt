/*
 * Converts the DateTime scalar between `Date` and its wire form. Both directions go through one
 * shared `TimeUtil` instance, held by this singleton.
 */
package com.solmerix.skillshareapi.graphql.scalars

import com.apollographql.apollo3.api.CustomTypeAdapter
import com.apollographql.apollo3.api.CustomTypeValue
import com.solmerix.skillsharecore.utils.time.TimeUtil
import java.util.Date

object DateTimeCustomScalar : CustomTypeAdapter<Date> {
    val timeUtil = TimeUtil()

    override fun encode(value: Date): CustomTypeValue<*> {
        return CustomTypeValue.fromRawValue(timeUtil.format(value))
    }

    /**
     * Any raw value is turned into a string before parsing. An error thrown by `parse` is not
     * caught here.
     */
    override fun decode(value: CustomTypeValue<*>): Date {
        val dateTimeString = value.value.toString()
        return timeUtil.parse(dateTimeString)
    }
}
