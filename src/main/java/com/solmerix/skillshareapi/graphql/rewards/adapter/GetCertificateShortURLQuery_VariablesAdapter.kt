/*
 * Serializes the variables of GetCertificateShortURLQuery, which consist of the single string
 * certificateId; reading them back is not supported. toJson delegates to the companion write,
 * which can also be called without an adapter instance.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.rewards.GetCertificateShortURLQuery

/**
 * Variables payload codecs for GetCertificateShortURL
 */
class GetCertificateShortURLQuery_VariablesAdapter : Adapter<GetCertificateShortURLQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCertificateShortURLQuery {
        // This always throws, because variables are only written and never parsed.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCertificateShortURLQuery) {
        write(writer, customScalarAdapters, value)
    }

    companion object {
        /**
         * Only the name and value pair is emitted: certificateId "abc" gives
         * "certificateId":"abc". The caller opens and closes the enclosing object.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCertificateShortURLQuery) {
            writer.name("certificateId")
            StringAdapter.toJson(writer, customScalarAdapters, value.certificateId)
        }
    }
}
