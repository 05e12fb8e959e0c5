/*
 * Turns the FlagContent mutation's JSON reply into Data and back again. Data reads the
 * "flagContent" key and hands its object to the nested FlagContent adapter, which reads only
 * "__typename". Both readers collect values in a loop keyed by their RESPONSE_NAMES lists and then
 * build the result, throwing if a required key never appeared.
 */
package com.solmerix.skillshareapi.graphql.reporting.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.reporting.FlagContentMutation

object FlagContentMutation_ResponseAdapter {
  object Data : Adapter<FlagContentMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("flagContent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagContentMutation.Data {
      var _flagContent: FlagContentMutation.Data.FlagContent? = null
      loop@ while (true) {
        // selectName gives the position of the current key in RESPONSE_NAMES. Index 0 is the only
        // handled case, and any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _flagContent = FlagContent.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The !! throws NullPointerException when the reply had no flagContent value before the loop
      // ended.
      return FlagContentMutation.Data(
        flagContent = _flagContent!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FlagContentMutation.Data
    ) {
      // The key is written before the value so the nested object lands under "flagContent".
      writer.name("flagContent")
      FlagContent.obj().toJson(writer, customScalarAdapters, value.flagContent)
    }

    /**
     * This adapter handles only the fields inside the flagContent object. The outer Data adapter
     * wraps it with obj() to deal with the braces around it.
     */
    object FlagContent : Adapter<FlagContentMutation.Data.FlagContent> {
      val RESPONSE_NAMES: List<String> = listOf("__typename")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          FlagContentMutation.Data.FlagContent {
        var _typename: String? = null
        loop@ while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // If __typename appears more than once, the last value read is kept.
            0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        // Throws if __typename was missing, matching its non-null type.
        return FlagContentMutation.Data.FlagContent(
          __typename = _typename!!
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FlagContentMutation.Data.FlagContent
      ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      }
    }
  }
}
