/*
 * Serializes the variables of InspirationalProjectsQuery into request JSON. The adapter can only
 * write, because the query object is an input and is never read back from a response.
 * writeVariables emits the "input" key only when that Optional holds a value, and
 * InspirationalProjectsInput_InputAdapter writes its body.
 */
package com.solmerix.skillshareapi.graphql.inspiration.adapter

import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present


import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.inspiration.InspirationalProjectsQuery
import com.solmerix.skillshareapi.graphql.type.adapter.InspirationalProjectsInput_InputAdapter

object InspirationalProjectsQuery_VariablesAdapter: Adapter<InspirationalProjectsQuery> {
override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery) {
writeVariables(writer, customScalarAdapters, value)
}
override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery {
    // Reading always throws, so this adapter must only be used where the query is written.
    throw IllegalStateException("Input type used in output position")
    }

/**
 * Writes only name/value pairs and never opens or closes an object, so the caller must already
 * have a JSON object open on the writer.
 */
fun writeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery) {
// An Optional.Absent input writes nothing, so the variable is omitted rather than sent as null.
if(value.input is Optional.Present) {
  // The chain wraps the input adapter as an object, accepts null, then unwraps Optional.Present,
  // so a present null is written as JSON null.
  writer.name("input")
  (((InspirationalProjectsInput_InputAdapter).obj()).nullable()).present().toJson(writer, customScalarAdapters, value.input)
}
}

}
