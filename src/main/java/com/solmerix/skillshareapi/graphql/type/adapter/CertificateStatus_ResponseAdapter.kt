/*
 * Reads and writes CertificateStatus as a JSON string, choosing the constant whose rawValue equals
 * the string and writing rawValue back out.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.CertificateStatus

/**
 * As a class with no fields, it must be instantiated before use, but its instances are
 * interchangeable.
 */
class CertificateStatus_ResponseAdapter : Adapter<CertificateStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertificateStatus {
    val rawValue = reader.nextString()!!
    return CertificateStatus.values().find { it.rawValue == rawValue } ?: CertificateStatus.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertificateStatus) {
    writer.value(value.rawValue)
  }
}
