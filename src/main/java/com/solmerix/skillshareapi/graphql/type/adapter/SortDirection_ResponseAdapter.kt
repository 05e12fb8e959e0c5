/*
 * Maps SortDirection to and from a JSON string by rawValue. SortParameters_InputAdapter uses
 * toJson for its direction field.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.SortDirection

public object SortDirection_ResponseAdapter : Adapter<SortDirection> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SortDirection {
        // The !! turns a null string from the reader into an exception instead of a lookup miss.
        val rawValue = reader.nextString()!!
        // Raw values without a matching constant map to UNKNOWN__
        return SortDirection.values().find { it.rawValue == rawValue } ?: SortDirection.UNKNOWN__
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: SortDirection,
    ) {
        // Sends rawValue, so a value read as UNKNOWN__ is written back with UNKNOWN__'s rawValue
        // and not with the string that came in.
        writer.value(value.rawValue)
    }
}
