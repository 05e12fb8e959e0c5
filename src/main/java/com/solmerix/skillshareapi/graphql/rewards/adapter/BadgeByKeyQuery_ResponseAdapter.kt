/*
 * Reads and writes the JSON of a BadgeByKeyQuery response through nested adapters for Data,
 * BadgeByKey and Graphic. Each fromJson loops over selectName, which maps a key to its index in
 * RESPONSE_NAMES, and stores the value in a nullable local. Any index outside the when branches,
 * such as -1 when no listed name remains, ends the loop. A later duplicate key overwrites the
 * earlier value. The !! checks afterwards make every field required, so an absent field throws
 * NullPointerException. toJson writes the fields in the same fixed order, while the obj() wrapper
 * opens and closes each JSON object.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.rewards.BadgeByKeyQuery
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillshareapi.graphql.type.BadgeStatus
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.adapter.BadgeGraphicType_ResponseAdapter
import com.solmerix.skillshareapi.graphql.type.adapter.BadgeStatus_ResponseAdapter
import java.net.URI

object BadgeByKeyQuery_ResponseAdapter {
  object Data : Adapter<BadgeByKeyQuery.Data> {
    /**
     * The position of each name is the index the when branches below match on.
     */
    val RESPONSE_NAMES: List<String> = listOf("badgeByKey")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BadgeByKeyQuery.Data {
      // Stays null unless the badgeByKey key appears in the object.
      var _badgeByKey: BadgeByKeyQuery.Data.BadgeByKey? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the nested badge object, including its opening and closing braces.
          0 -> _badgeByKey = BadgeByKey.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return BadgeByKeyQuery.Data(
        badgeByKey = _badgeByKey!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BadgeByKeyQuery.Data) {
      writer.name("badgeByKey")
      BadgeByKey.obj().toJson(writer, customScalarAdapters, value.badgeByKey)
    }

    object BadgeByKey : Adapter<BadgeByKeyQuery.Data.BadgeByKey> {
      /**
       * The list order sets the indices 0 to 6, so key at position 4 lands in _key through branch
       * 4, and reordering the list requires reordering the branches.
       */
      val RESPONSE_NAMES: List<String> = listOf("__typename", "description", "graphics", "id", "key", "status", "title")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BadgeByKeyQuery.Data.BadgeByKey {
        var _typename: String? = null
        var _description: String? = null
        var _graphics: List<BadgeByKeyQuery.Data.BadgeByKey.Graphic>? = null
        var _id: String? = null
        var _key: String? = null
        var _status: BadgeStatus? = null
        var _title: String? = null
        loop@while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
            // Reads a JSON array whose elements are each parsed as a Graphic object, so an empty
            // array gives an empty list.
            2 -> _graphics = ListAdapter(Graphic.obj()).fromJson(reader, customScalarAdapters)
            3 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
            4 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
            // The status string is decoded into the BadgeStatus enum by its own adapter.
            5 -> _status = BadgeStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
            6 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        // Every field is required, so a response missing any of the seven keys fails here.
        return BadgeByKeyQuery.Data.BadgeByKey(
          __typename = _typename!!,
          description = _description!!,
          graphics = _graphics!!,
          id = _id!!,
          key = _key!!,
          status = _status!!,
          title = _title!!
        )
      }

      /**
       * Writes all seven fields in the same order as RESPONSE_NAMES.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BadgeByKeyQuery.Data.BadgeByKey) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("graphics")
        ListAdapter(Graphic.obj()).toJson(writer, customScalarAdapters, value.graphics)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("key")
        StringAdapter.toJson(writer, customScalarAdapters, value.key)
        writer.name("status")
        BadgeStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
      }

      object Graphic : Adapter<BadgeByKeyQuery.Data.BadgeByKey.Graphic> {
        val RESPONSE_NAMES: List<String> = listOf("type", "url")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BadgeByKeyQuery.Data.BadgeByKey.Graphic {
          var _type: BadgeGraphicType? = null
          var _url: URI? = null
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _type = BadgeGraphicType_ResponseAdapter.fromJson(reader, customScalarAdapters)
              // url is a custom scalar, so the adapter registered in customScalarAdapters for
              // URL.urlType decides how the JSON value becomes a URI.
              1 -> _url = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return BadgeByKeyQuery.Data.BadgeByKey.Graphic(
            type = _type!!,
            url = _url!!
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BadgeByKeyQuery.Data.BadgeByKey.Graphic) {
          writer.name("type")
          BadgeGraphicType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
          writer.name("url")
          // Uses the same registered adapter as reading, so written URLs round-trip through the
          // same conversion.
          customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, value.url)
        }
      }
    }
  }
}
