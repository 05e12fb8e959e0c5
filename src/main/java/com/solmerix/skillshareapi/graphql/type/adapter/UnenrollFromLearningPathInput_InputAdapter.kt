/*
 * Writes an UnenrollFromLearningPathInput as object fields: clientMutationId only when Present,
 * then learningPathId every time. fromJson throws, so this type is write-only.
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
import com.solmerix.skillshareapi.graphql.type.UnenrollFromLearningPathInput

public object UnenrollFromLearningPathInput_InputAdapter : Adapter<UnenrollFromLearningPathInput>
        {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            UnenrollFromLearningPathInput {
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UnenrollFromLearningPathInput,
    ) {
        // Skipped when Absent. When Present, the inner value may be null, and
        // NullableStringAdapter writes that as JSON null.
        if (value.clientMutationId is Optional.Present) {
            writer.name("clientMutationId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
        }
        // learningPathId is a non-null String written unconditionally, so the output always
        // contains at least this key.
        writer.name("learningPathId")
        StringAdapter.toJson(writer, customScalarAdapters, value.learningPathId)
    }
}
