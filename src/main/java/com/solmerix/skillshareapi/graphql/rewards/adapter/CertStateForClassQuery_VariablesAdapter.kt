/*
 * Writes the classId variable of CertStateForClassQuery as JSON and only supports writing, not
 * reading.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.rewards.CertStateForClassQuery

class CertStateForClassQuery_VariablesAdapter : Adapter<CertStateForClassQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertStateForClassQuery {
        // Variables are only written out, so reading them always throws.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertStateForClassQuery) {
        writeVariables(writer, customScalarAdapters, value)
    }

    /**
     * Writes just the classId name and its string value without opening an object, so the caller
     * must already be inside the variables object.
     */
    fun writeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertStateForClassQuery) {
        writer.name("classId")
        StringAdapter.toJson(writer, customScalarAdapters, value.classId)
    }
}
