/*
 * Maps PublishTime to and from a JSON string through each constant's rawValue.
 * SearchFiltersV2_InputAdapter uses toJson for every element of a publishTime list.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.PublishTime

public object PublishTime_ResponseAdapter : Adapter<PublishTime> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            PublishTime {
        // Forcing non-null with !! turns a null from nextString() into an exception, not a
        // fallback to UNKNOWN__.
        val rawValue = reader.nextString()!!
        // Raw values without a matching constant map to UNKNOWN__
        return PublishTime.values().find { it.rawValue == rawValue } ?: PublishTime.UNKNOWN__
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: PublishTime,
    ) {
        // Writes the constant's rawValue, so an UNKNOWN__ produced by fromJson is sent back as
        // that constant's rawValue, not the original string.
        writer.value(value.rawValue)
    }
}
