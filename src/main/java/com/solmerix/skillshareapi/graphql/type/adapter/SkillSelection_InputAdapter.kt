/*
 * Writes a SkillSelection as two JSON fields, selected then skillId. Neither field is Optional, so
 * nothing is ever omitted, and fromJson throws.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.SkillSelection

public object SkillSelection_InputAdapter : Adapter<SkillSelection> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SkillSelection {
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SkillSelection,
    ) {
        // Both values are non-null and written unconditionally in this order. The object braces
        // come from the caller, since no beginObject is issued here.
        writer.name("selected")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.selected)
        writer.name("skillId")
        StringAdapter.toJson(writer, customScalarAdapters, value.skillId)
    }
}
