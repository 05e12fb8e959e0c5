/*
 * Converts OriginalLanguage constants to and from JSON strings by matching each constant's
 * rawValue. Search filters reuse its toJson when writing language lists.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.OriginalLanguage

public object OriginalLanguage_ResponseAdapter : Adapter<OriginalLanguage> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            OriginalLanguage {
        // The !! means a null from nextString() raises an exception here and never reaches the
        // lookup below.
        val rawValue = reader.nextString()!!
        // Raw values without a matching constant map to UNKNOWN__
        return OriginalLanguage.values().find { it.rawValue == rawValue } ?: OriginalLanguage.UNKNOWN__
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: OriginalLanguage,
    ) {
        // Writes the constant's own rawValue. After a read that fell back to UNKNOWN__, the string
        // received is lost, and UNKNOWN__'s rawValue is written in its place.
        writer.value(value.rawValue)
    }
}
