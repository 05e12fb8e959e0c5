/*
 * Serializes an UnlikeInput as object fields: an optional clientMutationId, then the required
 * likeableId. fromJson throws, since only writing is supported.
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
import com.solmerix.skillshareapi.graphql.type.UnlikeInput

public object UnlikeInput_InputAdapter : Adapter<UnlikeInput> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            UnlikeInput {
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UnlikeInput,
    ) {
        if (value.clientMutationId is Optional.Present) {
            writer.name("clientMutationId")
            // Only the type argument goes unchecked here. The is-check above already proved the
            // Optional is Present, which is the subtype that present() expects to unwrap.
            @Suppress("UNCHECKED_CAST")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId as Optional.Present<String?>)
        }
        // likeableId is non-null and written on every call, after any clientMutationId.
        writer.name("likeableId")
        StringAdapter.toJson(writer, customScalarAdapters, value.likeableId)
    }
}
