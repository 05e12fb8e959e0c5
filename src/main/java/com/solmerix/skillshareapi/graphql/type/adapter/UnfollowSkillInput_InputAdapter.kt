/*
 * Writes an UnfollowSkillInput as a single JSON field, skillId, and throws if asked to read one.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.UnfollowSkillInput

public object UnfollowSkillInput_InputAdapter : Adapter<UnfollowSkillInput> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            UnfollowSkillInput {
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UnfollowSkillInput,
    ) {
        // skillId has no Optional wrapper and is always written. The object braces around it are
        // left to the caller, as no beginObject appears here.
        writer.name("skillId")
        StringAdapter.toJson(writer, customScalarAdapters, value.skillId)
    }
}
