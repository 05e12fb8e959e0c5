/*
 * Serializes an UnsaveUserClassInput as object fields: clientMutationId only when Present, then
 * classSku always. Decoding throws.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.type.UnsaveUserClassInput

public object UnsaveUserClassInput_InputAdapter : Adapter<UnsaveUserClassInput> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            UnsaveUserClassInput {
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UnsaveUserClassInput,
    ) {
        // Absent writes no key; Present(null) writes clientMutationId as null, and Present with a
        // string writes that string.
        if (value.clientMutationId is Optional.Present) {
            writer.name("clientMutationId")
            // The is-check above guarantees Present, so only the String? type argument of this
            // cast is unverified.
            @Suppress("UNCHECKED_CAST")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId as Optional.Present<String?>)
        }
        // classSku is required and always written last, inside an object the caller has already
        // begun.
        writer.name("classSku")
        StringAdapter.toJson(writer, customScalarAdapters, value.classSku)
    }
}
