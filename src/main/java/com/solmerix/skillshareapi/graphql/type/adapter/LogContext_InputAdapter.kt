/*
 * Serializes LogContext, whose only field, rest, is a JSON custom scalar written only when
 * present; decoding throws.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.type.JSON
import com.solmerix.skillshareapi.graphql.type.LogContext

object LogContext_InputAdapter : Adapter<LogContext> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LogContext) {
    // An absent rest omits the key; Present(null) writes null because of the nullable() wrapper.
    if (value.rest is Optional.Present) {
      writer.name("rest")
      // The JSON scalar adapter is looked up in customScalarAdapters on each call, so its output
      // depends on what the client registered for JSON.type.
      customScalarAdapters.responseAdapterFor<Any>(JSON.type).nullable().present().toJson(writer, customScalarAdapters, value.rest)
    }
  }
}
