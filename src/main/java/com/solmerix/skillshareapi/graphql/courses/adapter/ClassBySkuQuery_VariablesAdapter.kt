/*
 * Writes the variables of ClassBySkuQuery as JSON. The only direction supported is writing: toJson
 * and the companion's writeVariables both emit the single sku variable, and reading variables back
 * is refused.
 */
package com.solmerix.skillshareapi.graphql.courses.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.courses.ClassBySkuQuery

public class ClassBySkuQuery_VariablesAdapter : Adapter<ClassBySkuQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ClassBySkuQuery {
    // Variables are only ever written, so any attempt to parse them fails at once.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClassBySkuQuery
  ) {
    writeVariables(writer, customScalarAdapters, value)
  }


  public companion object {
    /**
     * Writes only the field name and value, so the caller must already have opened the JSON object
     * that holds the variables.
     */
    public fun writeVariables(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClassBySkuQuery
    ) {
      // The query's sku is written as a plain JSON string under the name sku.
      writer.name("sku")
      StringAdapter.toJson(writer, customScalarAdapters, value.sku)
    }
  }
}
