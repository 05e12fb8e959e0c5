/*
 * Decodes and encodes the response of RewardsWebsocketTokenQuery: a data object holding
 * rewardsWebsocketToken, which in turn holds a string named value. Data reads the outer field and
 * hands the nested object to RewardsWebsocketToken through obj(), which handles the nested braces,
 * so the inner adapter reads only the value string. Both fromJson methods require their field and
 * throw through !! if it is absent.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.rewards.RewardsWebsocketTokenQuery

object RewardsWebsocketTokenQuery_ResponseAdapter {
  object Data : Adapter<RewardsWebsocketTokenQuery.Data> {
    val RESPONSE_NAMES = listOf("rewardsWebsocketToken")

    /**
     * There is no beginObject here, so the reader must already be inside the data object. The loop
     * stops once selectName no longer matches a wanted name.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RewardsWebsocketTokenQuery.Data {
      var _rewardsWebsocketToken: RewardsWebsocketTokenQuery.Data.RewardsWebsocketToken? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _rewardsWebsocketToken = RewardsWebsocketToken.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This throws if rewardsWebsocketToken was never seen in the input.
      return RewardsWebsocketTokenQuery.Data(
        rewardsWebsocketToken = _rewardsWebsocketToken!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RewardsWebsocketTokenQuery.Data) {
      writer.name("rewardsWebsocketToken")
      RewardsWebsocketToken.obj().toJson(writer, customScalarAdapters, value.rewardsWebsocketToken)
    }

    object RewardsWebsocketToken : Adapter<RewardsWebsocketTokenQuery.Data.RewardsWebsocketToken> {
      val RESPONSE_NAMES = listOf("value")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RewardsWebsocketTokenQuery.Data.RewardsWebsocketToken {
        // StringAdapter reads the value as a JSON string. If "value" repeats, the later string
        // replaces the earlier one.
        var _value: String? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // A missing "value" throws here.
        return RewardsWebsocketTokenQuery.Data.RewardsWebsocketToken(
          value = _value!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RewardsWebsocketTokenQuery.Data.RewardsWebsocketToken) {
        writer.name("value")
        // Only the pair is written: value "t1" becomes "value":"t1". obj() in Data.toJson supplies
        // the surrounding braces.
        StringAdapter.toJson(writer, customScalarAdapters, value.value)
      }
    }
  }
}
