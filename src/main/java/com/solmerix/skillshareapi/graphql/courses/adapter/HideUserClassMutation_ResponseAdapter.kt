/*
 * Maps the hide-class mutation's JSON response to Data, HideUserClass and HiddenClass objects and
 * writes them back out. Each level's adapter collects its own keys and hands the nested object to
 * the next adapter through obj(). Construction happens only after a level's loop ends, and a
 * required field that never appeared throws at that point.
 */
package com.solmerix.skillshareapi.graphql.courses.adapter

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.courses.HideUserClassMutation


public object HideUserClassMutation_ResponseAdapter {
  public object Data : Adapter<HideUserClassMutation.Data> {
    /**
     * Holds one name, so selectName can only return 0 for hideUserClass; the loop exits on any
     * other result.
     */
    public val RESPONSE_NAMES: List<String> = listOf("hideUserClass")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HideUserClassMutation.Data {
      var hideUserClass_0: HideUserClassMutation.Data.HideUserClass? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If the key repeats, the last occurrence wins because the variable is simply
          // reassigned.
          0 -> hideUserClass_0 = (HideUserClass).obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A response without hideUserClass reaches this with null, and !! throws
      // NullPointerException.
      return HideUserClassMutation.Data(
        hideUserClass = hideUserClass_0!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HideUserClassMutation.Data) {
      writer.name("hideUserClass")
      (HideUserClass).obj().toJson(writer, customScalarAdapters, value.hideUserClass)
    }

    public object HideUserClass : Adapter<HideUserClassMutation.Data.HideUserClass> {
      /**
       * Index 0 maps to hiddenClass in the when below; adding a name means adding a matching
       * branch.
       */
      public val RESPONSE_NAMES: List<String> = listOf("hiddenClass")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          HideUserClassMutation.Data.HideUserClass {
        var hiddenClass_0: HideUserClassMutation.Data.HideUserClass.HiddenClass? = null
        while(true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // obj() lets HiddenClass read the nested JSON object on its own.
            0 -> hiddenClass_0 = (HiddenClass).obj().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return HideUserClassMutation.Data.HideUserClass(
          hiddenClass = hiddenClass_0!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
          value: HideUserClassMutation.Data.HideUserClass) {
        writer.name("hiddenClass")
        (HiddenClass).obj().toJson(writer, customScalarAdapters, value.hiddenClass)
      }

      public object HiddenClass : Adapter<HideUserClassMutation.Data.HideUserClass.HiddenClass> {
        /**
         * The order fixes the indices 0, 1 and 2 that the when branches below assign to id, sku
         * and title.
         */
        public val RESPONSE_NAMES: List<String> = listOf("id", "sku", "title")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            HideUserClassMutation.Data.HideUserClass.HiddenClass {
          var id_0: String? = null
          var sku_1: String? = null
          var title_2: String? = null
          // Example: {"sku":"k","title":"T","id":"3"} gives indices 1, 2, 0, and the loop then
          // stops, building HiddenClass(id="3", sku="k", title="T").
          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id_0 = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> sku_1 = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> title_2 = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // All three strings are required; a missing one makes its !! throw.
          return HideUserClassMutation.Data.HideUserClass.HiddenClass(
              id = id_0!!,
              sku = sku_1!!,
              title = title_2!!
          )
        }

        /**
         * Writes id, sku and title in that fixed order, whatever order they were read in.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
            value: HideUserClassMutation.Data.HideUserClass.HiddenClass) {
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
