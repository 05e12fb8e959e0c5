/*
 * Writes the two variables of CertsAndBadgesQuery as JSON keys: badgeInput, serialized by
 * BadgesByUserIdInput_InputAdapter, then certInput, serialized by
 * CertificatesByUserIdInput_InputAdapter, the same input adapter the certificates-only variables
 * adapter uses. It only serializes; fromJson throws IllegalStateException on every call.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.rewards.CertsAndBadgesQuery
import com.solmerix.skillshareapi.graphql.type.adapter.BadgesByUserIdInput_InputAdapter
import com.solmerix.skillshareapi.graphql.type.adapter.CertificatesByUserIdInput_InputAdapter

object CertsAndBadgesQuery_VariablesAdapter : Adapter<CertsAndBadgesQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CertsAndBadgesQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CertsAndBadgesQuery,
  ) {
    // Each key is followed at once by its value; a name written without a value before the next
    // name would leave the JSON object malformed.
    writer.name("badgeInput")
    BadgesByUserIdInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.badgeInput)

    writer.name("certInput")
    CertificatesByUserIdInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.certInput)
  }
}
