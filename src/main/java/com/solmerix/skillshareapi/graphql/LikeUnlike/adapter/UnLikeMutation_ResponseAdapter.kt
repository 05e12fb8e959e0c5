/*
 * Converts the unlike mutation's JSON response to UnLikeMutation.Data and back through three
 * nested adapters: Data wraps unlike, Unlike holds clientMutationId and likeable, and Likeable
 * holds likeCount. Reading loops over names matched by their index in the companion list and hands
 * each nested object to the next adapter's shared instance. Those nested calls are wrapped by
 * obj() to handle the braces. The result is built only after the loop, where !! turns a missing
 * required field into a NullPointerException.
 */
package com.solmerix.skillshareapi.graphql.LikeUnlike.adapter

import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.LikeUnlike.UnLikeMutation

class UnLikeMutation_ResponseAdapter {
  class Data : Adapter<UnLikeMutation.Data> {

    companion object {
      val instance = Data()

      val responseNames = listOf(
        "unlike"
      )
    }
    /**
     * The only index that stores a value is 0, for unlike. Any other result from selectName ends
     * the loop, so an empty object reaches the !! with unlike still null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnLikeMutation.Data {
      var unlike : UnLikeMutation.Data.Unlike? = null

      while (true) {
        when (reader.selectName(responseNames)) {
          0 -> unlike = (Unlike.instance).obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnLikeMutation.Data(
        unlike = unlike!!
      )
    }

    /**
     * The caller has already opened the enclosing object, so only the unlike key and its nested
     * object are written here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnLikeMutation.Data) {
      writer.name("unlike")
      (Unlike.instance).obj().toJson(writer, customScalarAdapters, value.unlike)
    }

    class Unlike : Adapter<UnLikeMutation.Data.Unlike> {

      companion object {
        val instance = Unlike()

        val fieldNames = listOf(*arrayOf(
        "clientMutationId",
        "likeable"
          ))
      }
      /**
       * The when branches depend on the order of fieldNames: 0 is clientMutationId and 1 is
       * likeable. Only likeable is required. A missing or JSON-null id leaves clientMutationId
       * null.
       */
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnLikeMutation.Data.Unlike {
        var clientMutationId : String? = null
        var likeable : UnLikeMutation.Data.Unlike.Likeable? = null

        while (true) {
          when (reader.selectName(fieldNames)) {
            0 -> clientMutationId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            1 -> likeable = (Likeable.instance).obj().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        return UnLikeMutation.Data.Unlike(
          clientMutationId = clientMutationId,
          likeable = likeable!!
        )
      }

      /**
       * Both keys are always written in list order, and a null clientMutationId is emitted as a
       * JSON null by NullableStringAdapter.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnLikeMutation.Data.Unlike) {
        writer.name("clientMutationId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
        writer.name("likeable")
        (Likeable.instance).obj().toJson(writer, customScalarAdapters, value.likeable)
      }

      class Likeable : Adapter<UnLikeMutation.Data.Unlike.Likeable> {

        companion object {
          val instance = Likeable()

          val fieldNames = listOf(
        "likeCount"
          )
        }
        /**
         * IntAdapter yields a non-null Int, so likeCount is null at the !! only when the field was
         * never read.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnLikeMutation.Data.Unlike.Likeable {
          var likeCount : Int? = null

          while (true) {
            when (reader.selectName(fieldNames)) {
              0 -> likeCount = IntAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return UnLikeMutation.Data.Unlike.Likeable(
            likeCount = likeCount!!
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnLikeMutation.Data.Unlike.Likeable) {
          writer.name("likeCount")
          IntAdapter.toJson(writer, customScalarAdapters, value.likeCount)
        }
      }
    }
  }
}
