/*
 * Turns CertificateSourceType into a JSON string and back. fromJson looks the string up among the
 * enum constants by rawValue, and toJson writes the constant's rawValue.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.CertificateSourceType

class CertificateSourceType_ResponseAdapter : Adapter<CertificateSourceType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertificateSourceType {
    val rawValue = reader.nextString()!!
    // An unmatched string yields UNKNOWN__, and re-encoding it writes UNKNOWN__'s own rawValue,
    // not the string that was read.
    return CertificateSourceType.values().find { it.rawValue == rawValue } ?: CertificateSourceType.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertificateSourceType) {
    writer.value(value.rawValue)
  }
}
