/*
 * Turns a LogRecord into JSON fields in the order level, category, message, time, context.
 * Optional fields are skipped when absent, the DateTime scalar goes through the registered custom
 * adapter, and context is nested through LogContext_InputAdapter.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.LogRecord

object LogRecord_InputAdapter : Adapter<LogRecord> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LogRecord) {
    writer.name("level")
    // level is written directly as its enum rawValue string.
    writer.value(value.level.rawValue)
    if (value.category is Optional.Present) {
      writer.name("category")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.category)
    }
    writer.name("message")
    StringAdapter.toJson(writer, customScalarAdapters, value.message)
    writer.name("time")
    // time is treated as required here: it gets no Optional check and no nullable() wrapper.
    customScalarAdapters.responseAdapterFor<Any>(DateTime.type).toJson(writer, customScalarAdapters, value.time)
    if (value.context is Optional.Present) {
      writer.name("context")
      // obj() adds braces around LogContext's pairs, nullable() allows an explicit null, and
      // present() unwraps the Optional; for example, Present(null) yields "context": null.
      LogContext_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.context)
    }
  }
}
