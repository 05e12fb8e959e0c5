/*
 * Writes the variables of UnsaveUserClassMutation as JSON; reading them back is not supported.
 * toJson hands off to serializeVariables, which emits a single input key and passes its value to
 * the input-type adapter wrapped by obj().
 */
package com.solmerix.skillshareapi.graphql.courses.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.courses.UnsaveUserClassMutation
import com.solmerix.skillshareapi.graphql.type.adapter.UnsaveUserClassInput_InputAdapter

public class UnsaveUserClassMutation_VariablesAdapter : Adapter<UnsaveUserClassMutation> {
    public override
            fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnsaveUserClassMutation
    {
        // error() itself raises IllegalStateException, so every call to read variables fails.
        throw error("Input type used in output position")
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: UnsaveUserClassMutation
    ) {
      UnsaveUserClassMutation_VariablesAdapter.serializeVariables(writer, customScalarAdapters, value)
    }

    public companion object {
        public fun serializeVariables(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: UnsaveUserClassMutation
        ) {
            // This key must match the input variable that the mutation's selections bind to its
            // input argument.
            writer.name("input")
            UnsaveUserClassInput_InputAdapter.obj().toJson(writer,
                    customScalarAdapters, value.input)
        }
    }
}
