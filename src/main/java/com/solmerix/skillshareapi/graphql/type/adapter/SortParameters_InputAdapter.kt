/*
 * Serializes SortParameters as up to two JSON fields, sortBy and direction, each written only when
 * Present. The values pass through the SortOptions and SortDirection response adapters, so the
 * output holds each constant's rawValue.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.type.SortDirection
import com.solmerix.skillshareapi.graphql.type.SortOptions
import com.solmerix.skillshareapi.graphql.type.SortParameters

/**
 * Covers the casts to Optional.Present below; each one follows an is-check that already matched
 * Present.
 */
@Suppress("UNCHECKED_CAST")
public object SortParameters_InputAdapter : Adapter<SortParameters> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SortParameters {
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SortParameters,
    ) {
        // If both fields are Absent, nothing is written and the caller's object stays empty.
        // Present(null) still writes the key, with a null value supplied through nullable().
        if (value.sortBy is Optional.Present) {
            writer.name("sortBy")
            SortOptions_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.sortBy as Optional.Present<SortOptions?>)
        }
        if (value.direction is Optional.Present) {
            writer.name("direction")
            SortDirection_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.direction as Optional.Present<SortDirection?>)
        }
    }
}
