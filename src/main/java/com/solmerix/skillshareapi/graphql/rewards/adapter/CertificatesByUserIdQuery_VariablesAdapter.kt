/*
 * Serializes the variables of CertificatesByUserIdQuery as a single "input" key, whose object is
 * written by CertificatesByUserIdInput_InputAdapter. The adapter only writes: reading variables
 * back is refused, and fromJson throws IllegalStateException on every call.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.rewards.CertificatesByUserIdQuery
import com.solmerix.skillshareapi.graphql.type.adapter.CertificatesByUserIdInput_InputAdapter

object CertificatesByUserIdQuery_VariablesAdapter : Adapter<CertificatesByUserIdQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CertificatesByUserIdQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CertificatesByUserIdQuery,
  ) {
    writer.name("input")
    // obj() wraps the input adapter so value.input is written as a nested JSON object right after
    // its key.
    CertificatesByUserIdInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
