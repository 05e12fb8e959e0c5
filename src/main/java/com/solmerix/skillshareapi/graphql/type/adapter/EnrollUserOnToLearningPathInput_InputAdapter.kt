/*
 * Writes an EnrollUserOnToLearningPathInput as JSON for a GraphQL request: the required
 * learningPathId first, then clientMutationId only when it was set.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.type.EnrollUserOnToLearningPathInput

object EnrollUserOnToLearningPathInput_InputAdapter : Adapter<EnrollUserOnToLearningPathInput> {
  /**
   * Reading this type from a response is rejected with IllegalStateException, since it is
   * input-only.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EnrollUserOnToLearningPathInput) {
    writer.name("learningPathId")
    StringAdapter.toJson(writer, customScalarAdapters, value.learningPathId)
    // Absent means the key is omitted; Present(null) still emits "clientMutationId": null.
    if (value.clientMutationId is Optional.Present) {
      writer.name("clientMutationId")
      // present() unwraps the Optional before the nullable string adapter writes either the value
      // or null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
    }
  }
}
