/*
 * Converts SortOptions to and from a JSON string through rawValue. SortParameters_InputAdapter
 * calls toJson to write sortBy.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.SortOptions

public object SortOptions_ResponseAdapter : Adapter<SortOptions> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SortOptions {
        // A null from nextString() fails at !! and is never compared against the constants.
        val rawValue = reader.nextString()!!
        // Raw values without a matching constant map to UNKNOWN__
        return SortOptions.values().find { it.rawValue == rawValue } ?: SortOptions.UNKNOWN__
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: SortOptions,
    ) {
        // Only the constant's rawValue is written, so an unmatched string read earlier as
        // UNKNOWN__ cannot be reproduced.
        writer.value(value.rawValue)
    }
}
