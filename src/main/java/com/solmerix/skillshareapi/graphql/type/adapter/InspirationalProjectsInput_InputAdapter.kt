/*
 * Gives InspirationalProjectsInput a serializer that produces no fields, and throws if asked to
 * decode one.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.InspirationalProjectsInput

object InspirationalProjectsInput_InputAdapter : Adapter<InspirationalProjectsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      throw IllegalStateException("Input type used in output position")

  /**
   * Only name/value pairs are ever written by these adapters, so when wrapped by obj() this input
   * comes out as an empty object, {}.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsInput) {
    // No fields are written for this input.
  }
}
