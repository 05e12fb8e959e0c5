/*
 * Converts the like mutation's JSON response into LikeMutation.Data and back, with one adapter per
 * nesting level: Data wraps like, Like holds clientMutationId and likeable, and Likeable holds
 * likeCount. Each fromJson matches field names by their position in its companion list and passes
 * nested objects to the shared instance of the next adapter. Those nested calls go through obj(),
 * which reads and writes the object braces. A required field is checked only after its loop ends,
 * so a missing one fails at the !! with a NullPointerException.
 */
package com.solmerix.skillshareapi.graphql.LikeUnlike.adapter

import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.LikeUnlike.LikeMutation

class LikeMutation_ResponseAdapter {
  class Data : Adapter<LikeMutation.Data> {

    companion object {
      val instance = Data()

      val responseNames = listOf(
        "like"
      )
    }
    /**
     * Fields may come in any order. Index 0 is the only match that stores a value, and the loop
     * stops as soon as selectName returns anything else.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeMutation.Data {
      var like : LikeMutation.Data.Like? = null

      while (true) {
        when (reader.selectName(responseNames)) {
          0 -> like = (Like.instance).obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LikeMutation.Data(
        like = like!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikeMutation.Data) {
      // This writes only the name and the value, not the braces. The caller has to open the
      // object, as obj() does for every nested value here.
      writer.name("like")
      (Like.instance).obj().toJson(writer, customScalarAdapters, value.like)
    }

    class Like : Adapter<LikeMutation.Data.Like> {

      companion object {
        val instance = Like()

        val fieldNames = listOf(*arrayOf(
        "clientMutationId",
        "likeable"
          ))
      }
      /**
       * Indexes 0 and 1 follow the order of fieldNames, so reordering that list without changing
       * the branches would put values in the wrong variables. clientMutationId may stay null, but
       * likeable must be present.
       */
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeMutation.Data.Like {
        var clientMutationId : String? = null
        var likeable : LikeMutation.Data.Like.Likeable? = null

        while (true) {
          when (reader.selectName(fieldNames)) {
            0 -> clientMutationId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            1 -> likeable = (Likeable.instance).obj().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        return LikeMutation.Data.Like(
          clientMutationId = clientMutationId,
          likeable = likeable!!
        )
      }

      /**
       * The keys come out in a fixed order, clientMutationId then likeable, whatever order they
       * were read in. NullableStringAdapter lets a null id be written.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikeMutation.Data.Like) {
        writer.name("clientMutationId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
        writer.name("likeable")
        (Likeable.instance).obj().toJson(writer, customScalarAdapters, value.likeable)
      }

      class Likeable : Adapter<LikeMutation.Data.Like.Likeable> {

        companion object {
          val instance = Likeable()

          val fieldNames = listOf(
        "likeCount"
          )
        }
        /**
         * IntAdapter returns a non-null Int, so the !! only fails when likeCount never appears in
         * the object.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeMutation.Data.Like.Likeable {
          var likeCount : Int? = null

          while (true) {
            when (reader.selectName(fieldNames)) {
              0 -> likeCount = IntAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return LikeMutation.Data.Like.Likeable(
            likeCount = likeCount!!
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikeMutation.Data.Like.Likeable) {
          writer.name("likeCount")
          IntAdapter.toJson(writer, customScalarAdapters, value.likeCount)
        }
      }
    }
  }
}
