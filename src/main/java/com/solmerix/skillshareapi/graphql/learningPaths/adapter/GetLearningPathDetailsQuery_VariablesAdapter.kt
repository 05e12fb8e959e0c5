/*
 * Writes the variables of GetLearningPathDetailsQuery as a single JSON field, id, holding the path
 * id as a string; reading variables back is not supported, so fromJson always throws.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.learningPaths.GetLearningPathDetailsQuery

/**
 * Writes the query's one variable, the learning path's `id`.
 */
object GetLearningPathDetailsQuery_VariablesAdapter : Adapter<GetLearningPathDetailsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetLearningPathDetailsQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetLearningPathDetailsQuery,
  ) {
    writer.name("id")
    // StringAdapter writes a non-null string, which matches the non-null id property.
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
