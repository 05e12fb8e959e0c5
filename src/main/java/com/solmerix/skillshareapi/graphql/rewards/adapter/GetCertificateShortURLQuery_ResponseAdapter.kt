/*
 * Decodes and encodes the response data of GetCertificateShortURLQuery: an object with four
 * entries, facebook, twitter, linkedin and generic, each holding a single url that is the custom
 * URL scalar mapped to java.net.URI. Data reads the top-level names itself and hands each nested
 * entry to its own adapter wrapped with obj(), which opens and closes the nested JSON object
 * around the inner call. Every fromJson follows the same pattern: it collects fields by their
 * index in RESPONSE_NAMES until selectName stops matching, then builds the value with non-null
 * assertions. toJson writes the same names in a fixed order and passes url values to the scalar
 * adapter held by customScalarAdapters.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.rewards.GetCertificateShortURLQuery
import com.solmerix.skillshareapi.graphql.type.URL
import java.net.URI

object GetCertificateShortURLQuery_ResponseAdapter {
    object Data : Adapter<GetCertificateShortURLQuery.Data> {
        /**
         * selectName returns indexes into this list, so its order must match the 0..3 branches in
         * fromJson.
         */
        val RESPONSE_NAMES = listOf("facebook", "twitter", "linkedin", "generic")

        /**
         * There is no beginObject here, so the reader must already be inside the data object.
         * Names may arrive in any order: linkedin before facebook still lands in _linkedin through
         * index 2.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCertificateShortURLQuery.Data {
            var _facebook: GetCertificateShortURLQuery.Data.Facebook? = null
            var _twitter: GetCertificateShortURLQuery.Data.Twitter? = null
            var _linkedin: GetCertificateShortURLQuery.Data.Linkedin? = null
            var _generic: GetCertificateShortURLQuery.Data.Generic? = null
            // The loop runs until selectName reports no further wanted name. If a name repeats,
            // the later value overwrites the earlier one.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _facebook = Facebook.obj().fromJson(reader, customScalarAdapters)
                    1 -> _twitter = Twitter.obj().fromJson(reader, customScalarAdapters)
                    2 -> _linkedin = Linkedin.obj().fromJson(reader, customScalarAdapters)
                    3 -> _generic = Generic.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Each !! throws when its field never appeared in the input, so all four entries are
            // required.
            return GetCertificateShortURLQuery.Data(
                    facebook = _facebook!!,
                    twitter = _twitter!!,
                    linkedin = _linkedin!!,
                    generic = _generic!!
            )
        }

        /**
         * This writes names and values only, leaving the start and end of the enclosing object to
         * the caller, just as fromJson expects the reader to be inside it.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCertificateShortURLQuery.Data) = value.run {
            writer.name("facebook")
            // obj() adds the braces around the nested url object, which Facebook.toJson does not
            // write itself.
            Facebook.obj().toJson(writer, customScalarAdapters, facebook)
            writer.name("twitter")
            Twitter.obj().toJson(writer, customScalarAdapters, twitter)
            writer.name("linkedin")
            Linkedin.obj().toJson(writer, customScalarAdapters, linkedin)
            writer.name("generic")
            Generic.obj().toJson(writer, customScalarAdapters, generic)
        }

        /**
         * Twitter, Linkedin and Generic below repeat this shape and differ only in the type they
         * build.
         */
        object Facebook : Adapter<GetCertificateShortURLQuery.Data.Facebook> {
            val RESPONSE_NAMES = listOf("url")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCertificateShortURLQuery.Data.Facebook {
                // The field is held as nullable so that a missing "url" is caught by the assertion
                // below instead of being defaulted.
                var _url: java.net.URI? = null
                while (true) {
                    when (reader.selectName(RESPONSE_NAMES)) {
                        // The JSON-to-URI conversion is done by whichever adapter is registered
                        // under URL.urlType, not in this code.
                        0 -> _url = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
                        else -> break
                    }
                }
                // This throws if the nested object had no url.
                return GetCertificateShortURLQuery.Data.Facebook(
                        url = _url!!
                )
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCertificateShortURLQuery.Data.Facebook) = value.run {
                writer.name("url")
                // The URI is encoded through the same registered adapter, so reading and writing
                // use one conversion.
                customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, url)
            }
        }

        object Twitter : Adapter<GetCertificateShortURLQuery.Data.Twitter> {
            val RESPONSE_NAMES = listOf("url")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCertificateShortURLQuery.Data.Twitter {
                var _url: java.net.URI? = null
                while (true) {
                    when (reader.selectName(RESPONSE_NAMES)) {
                        0 -> _url = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
                        else -> break
                    }
                }
                // As with Facebook, a Twitter object without url throws here.
                return GetCertificateShortURLQuery.Data.Twitter(
                        url = _url!!
                )
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCertificateShortURLQuery.Data.Twitter) = value.run {
                writer.name("url")
                customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, url)
            }
        }

        object Linkedin : Adapter<GetCertificateShortURLQuery.Data.Linkedin> {
            val RESPONSE_NAMES = listOf("url")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCertificateShortURLQuery.Data.Linkedin {
                var _url: java.net.URI? = null
                while (true) {
                    when (reader.selectName(RESPONSE_NAMES)) {
                        0 -> _url = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
                        else -> break
                    }
                }
                // A Linkedin object without url throws here.
                return GetCertificateShortURLQuery.Data.Linkedin(
                        url = _url!!
                )
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCertificateShortURLQuery.Data.Linkedin) = value.run {
                writer.name("url")
                customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, url)
            }
        }

        /**
         * Generic is read and written exactly like the three entries above, with no special
         * handling.
         */
        object Generic : Adapter<GetCertificateShortURLQuery.Data.Generic> {
            val RESPONSE_NAMES = listOf("url")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCertificateShortURLQuery.Data.Generic {
                var _url: java.net.URI? = null
                while (true) {
                    when (reader.selectName(RESPONSE_NAMES)) {
                        0 -> _url = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
                        else -> break
                    }
                }
                // A Generic object without url throws here.
                return GetCertificateShortURLQuery.Data.Generic(
                        url = _url!!
                )
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCertificateShortURLQuery.Data.Generic) = value.run {
                writer.name("url")
                // Only the name and value pair is written; Data.toJson supplies the braces through
                // obj().
                customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, url)
            }
        }
    }
}
