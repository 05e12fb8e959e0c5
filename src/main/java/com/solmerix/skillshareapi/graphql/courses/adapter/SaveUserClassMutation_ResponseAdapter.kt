/*
 * Reads and writes the save-class mutation's JSON response as three nested levels: Data,
 * SaveUserClass and SavedClass. Each level loops over its keys, stores matches in nullable locals,
 * and builds its object after the loop, using obj() to read and write the child object. Required
 * fields that were absent cause !! to throw, so a partial response produces an exception instead
 * of an object.
 */
package com.solmerix.skillshareapi.graphql.courses.adapter

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.courses.SaveUserClassMutation


public object SaveUserClassMutation_ResponseAdapter {
  public object Data : Adapter<SaveUserClassMutation.Data> {
    /**
     * Its one entry is index 0 in the when below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("saveUserClass")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SaveUserClassMutation.Data {
      var saveUserClass_0: SaveUserClassMutation.Data.SaveUserClass? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A repeated key overwrites the earlier value.
          0 -> saveUserClass_0 = (SaveUserClass).obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Throws NullPointerException through !! when saveUserClass never appeared.
      return SaveUserClassMutation.Data(
        saveUserClass = saveUserClass_0!!
      )
    }

    /**
     * Only a name and value are written here; opening and closing the object are the caller's job.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SaveUserClassMutation.Data) {
      writer.name("saveUserClass")
      (SaveUserClass).obj().toJson(writer, customScalarAdapters, value.saveUserClass)
    }

    public object SaveUserClass : Adapter<SaveUserClassMutation.Data.SaveUserClass> {
      /**
       * Position 0 must keep matching the savedClass branch in fromJson.
       */
      public val RESPONSE_NAMES: List<String> = listOf("savedClass")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          SaveUserClassMutation.Data.SaveUserClass {
        var savedClass_0: SaveUserClassMutation.Data.SaveUserClass.SavedClass? = null
        while(true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // obj() lets SavedClass read the nested object on its own.
            0 -> savedClass_0 = (SavedClass).obj().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return SaveUserClassMutation.Data.SaveUserClass(
          savedClass = savedClass_0!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
          value: SaveUserClassMutation.Data.SaveUserClass) {
        writer.name("savedClass")
        (SavedClass).obj().toJson(writer, customScalarAdapters, value.savedClass)
      }

      public object SavedClass : Adapter<SaveUserClassMutation.Data.SaveUserClass.SavedClass> {
        /**
         * Indices 0, 1 and 2 are id, sku and title; reordering this list without reordering the
         * branches would put values in the wrong fields.
         */
        public val RESPONSE_NAMES: List<String> = listOf("id", "sku", "title")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SaveUserClassMutation.Data.SaveUserClass.SavedClass {
          var id_0: String? = null
          var sku_1: String? = null
          var title_2: String? = null
          // For {"id":"9","title":"X","sku":"z"} the indices are 0, 2, 1, and the loop then ends,
          // giving SavedClass(id="9", sku="z", title="X").
          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id_0 = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> sku_1 = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> title_2 = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // Each !! throws if its key was absent.
          return SaveUserClassMutation.Data.SaveUserClass.SavedClass(
              id = id_0!!,
              sku = sku_1!!,
              title = title_2!!
          )
        }

        /**
         * The output order is always id, sku, title.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
            value: SaveUserClassMutation.Data.SaveUserClass.SavedClass) {
          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("sku")
          StringAdapter.toJson(writer, customScalarAdapters, value.sku)

          writer.name("title")
          StringAdapter.toJson(writer, customScalarAdapters, value.title)
        }
      }
    }
  }
}
