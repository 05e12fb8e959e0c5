/*
 * Serializes a SaveUserClassInput as the fields of a JSON object. It writes clientMutationId only
 * when the caller marked it Present, and always writes classSku. fromJson throws, so this type can
 * only be written.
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
import com.solmerix.skillshareapi.graphql.type.SaveUserClassInput

public object SaveUserClassInput_InputAdapter : Adapter<SaveUserClassInput> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SaveUserClassInput {
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SaveUserClassInput,
    ) {
        // Absent leaves the key out entirely, while Present(null) writes an explicit JSON null.
        // This keeps GraphQL's distinction between an omitted field and a null one.
        if (value.clientMutationId is Optional.Present) {
            writer.name("clientMutationId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
        }
        // classSku is non-null and written on every call, after any clientMutationId. No
        // beginObject is issued here, so the caller must open and close the enclosing object.
        writer.name("classSku")
        StringAdapter.toJson(writer, customScalarAdapters, value.classSku)
    }
}
