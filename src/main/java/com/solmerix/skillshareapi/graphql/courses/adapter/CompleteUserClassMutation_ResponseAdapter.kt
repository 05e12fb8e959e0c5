/*
 * Converts the course-completion mutation's JSON response to and from nested Kotlin objects, using
 * one adapter per level: Data holds completeUserClass, which holds completedClass, which holds
 * three strings. Reading and writing both descend through obj()-wrapped child adapters. Every
 * field is required, so a missing key makes reading fail instead of producing a partial object.
 */
package com.solmerix.skillshareapi.graphql.courses.adapter

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


public object CompleteUserClassMutation_ResponseAdapter {
  public object Data : Adapter<com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data> {
    /**
     * Each name's position here is the index selectName returns, and the when branches below match
     * on those indices, so the list and the branches must change together.
     */
    public val RESPONSE_NAMES: List<String> = listOf("completeUserClass")

    /**
     * Reads the fields of an object the reader is already inside, since no beginObject is called
     * here; the loop ends once selectName returns an index with no branch.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data {
      var completeUserClass_0: com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data.CompleteUserClass? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() lets the child adapter read the nested value as its own JSON object; if the key
          // appears twice, the later value replaces the earlier one.
          0 -> completeUserClass_0 = (CompleteUserClass).obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws NullPointerException when the response had no completeUserClass key.
      return com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data(
        completeUserClass = completeUserClass_0!!
      )
    }

    /**
     * Writes only a name and its value, so the caller opens and closes the surrounding object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data) {
      writer.name("completeUserClass")
      (CompleteUserClass).obj().toJson(writer, customScalarAdapters, value.completeUserClass)
    }

    public object CompleteUserClass : Adapter<com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data.CompleteUserClass> {
      public val RESPONSE_NAMES: List<String> = listOf("completedClass")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data.CompleteUserClass {
        var completedClass_0: com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data.CompleteUserClass.CompletedClass? = null
        while(true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> completedClass_0 = (CompletedClass).obj().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data.CompleteUserClass(
          completedClass = completedClass_0!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data.CompleteUserClass) {
        writer.name("completedClass")
        (CompletedClass).obj().toJson(writer, customScalarAdapters, value.completedClass)
      }

      public object CompletedClass : Adapter<com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data.CompleteUserClass.CompletedClass> {
        /**
         * Index 0 is id, 1 is sku and 2 is title, matching the branches in fromJson.
         */
        public val RESPONSE_NAMES: List<String> = listOf("id", "sku", "title")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data.CompleteUserClass.CompletedClass {
          var id_0: String? = null
          var sku_1: String? = null
          var title_2: String? = null
          // Keys may arrive in any order: for {"title":"A","id":"7","sku":"s1"} selectName yields
          // 2, 0, 1, then no listed index, giving CompletedClass(id="7", sku="s1", title="A").
          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id_0 = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> sku_1 = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> title_2 = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // Any one of the three strings missing makes its !! throw.
          return com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data.CompleteUserClass.CompletedClass(
                  id = id_0!!,
              sku = sku_1!!,
              title = title_2!!
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation.Data.CompleteUserClass.CompletedClass) {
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
