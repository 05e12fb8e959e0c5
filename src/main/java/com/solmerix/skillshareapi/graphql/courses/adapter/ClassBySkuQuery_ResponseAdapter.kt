/*
 * Converts the JSON response of ClassBySkuQuery to and from its typed Kotlin classes. Each nested
 * adapter object handles one level, Data, then ClassBySKU, then Resource and Viewer, and parent
 * levels call child adapters through obj() so the child's braces are handled for it. fromJson
 * collects fields in any order into nullable locals, then builds the class, forcing required
 * fields with !!. toJson writes every field back under its response name in a fixed order, so its
 * output always lists fields in the order the code gives.
 */
package com.solmerix.skillshareapi.graphql.courses.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.courses.ClassBySkuQuery
import com.solmerix.skillshareapi.graphql.type.ClassLevel
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.adapter.ClassLevel_ResponseAdapter

import java.net.URI
import java.util.Date

public object ClassBySkuQuery_ResponseAdapter {


  public object Data : Adapter<ClassBySkuQuery.Data> {
    /**
     * selectName returns an index into this list, so the position of each name decides which
     * branch of the when reads it.
     */
    public val RESPONSE_NAMES: List<String> = listOf("classBySKU")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ClassBySkuQuery.Data {
      var _classBySKU: ClassBySkuQuery.Data.ClassBySKU? = null

      while(true) {
        // selectName skips the values of names not in the list and returns -1 once the object has
        // no more fields, which ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _classBySKU = ClassBySKU.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the response had no classBySKU field, the !! throws a NullPointerException instead of
      // building Data.
      return ClassBySkuQuery.Data(
        classBySKU = _classBySKU!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClassBySkuQuery.Data
    ) {
      writer.name("classBySKU")
      ClassBySKU.obj().toJson(writer, customScalarAdapters, value.classBySKU)
    }


    public object ClassBySKU : Adapter<ClassBySkuQuery.Data.ClassBySKU> {
      /**
       * The order here must match the when branches in fromJson: description is 0 and viewer is 5.
       */
      public val RESPONSE_NAMES: List<String> = listOf(
        "description",
        "projectDescription",
        "reviewCount",
        "level",
        "resources",
        "viewer"
      )

      public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          ClassBySkuQuery.Data.ClassBySKU {
        // Every field starts as null, so a field absent from the JSON is still null after the loop
        // and is caught by the !! below.
        var _description: String? = null
        var _projectDescription: String? = null
        var _reviewCount: Int? = null
        var _level: ClassLevel? = null
        var _resources: List<ClassBySkuQuery.Data.ClassBySKU.Resource>? = null
        var _viewer: ClassBySkuQuery.Data.ClassBySKU.Viewer? = null

        while(true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> _projectDescription = StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> _reviewCount = IntAdapter.fromJson(reader, customScalarAdapters)
            3 -> _level = ClassLevel_ResponseAdapter.fromJson(reader, customScalarAdapters)
            // Each list element goes through Resource.obj(), so every element must be a JSON
            // object; the list itself is not wrapped in nullable() and cannot be null.
            4 -> _resources = ListAdapter(Resource.obj()).fromJson(
                reader, customScalarAdapters)

            // nullable() lets a JSON null through as a Kotlin null, so viewer is the one field
            // here that may be missing or null.
            5 -> _viewer = Viewer.obj().nullable().fromJson(reader,
                customScalarAdapters)

            else -> break
          }
        }
        // Resources are copied into a new ArrayList. viewer has no !!, so an absent viewer field
        // also ends up as null.
        return ClassBySkuQuery.Data.ClassBySKU(
          description = _description!!,
          projectDescription = _projectDescription!!,
          reviewCount = _reviewCount!!,
          level = _level!!,
          resources = ArrayList(_resources!!),
          viewer = _viewer
        )
      }

      public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ClassBySkuQuery.Data.ClassBySKU
      ) {
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("projectDescription")
        StringAdapter.toJson(writer, customScalarAdapters, value.projectDescription)
        writer.name("reviewCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.reviewCount)
        writer.name("level")
        // The level is written as its raw string through the writer directly, while reading goes
        // through ClassLevel_ResponseAdapter.
        writer.value(value.level.rawValue)
        writer.name("resources")
        ListAdapter(Resource.obj()).toJson(writer, customScalarAdapters, value.resources)
        writer.name("viewer")
        Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
      }


      /**
       * Reads the one completedDate field; an empty viewer object gives a Viewer whose
       * completedDate is null.
       */
      public object Viewer : Adapter<ClassBySkuQuery.Data.ClassBySKU.Viewer> {
        public val RESPONSE_NAMES: List<String> = listOf("completedDate")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            ClassBySkuQuery.Data.ClassBySKU.Viewer {
          var _completedDate: Date? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // Dates use whatever adapter customScalarAdapters has registered for the DateTime
              // scalar, wrapped in nullable() so a JSON null gives a null Date.
              0 -> _completedDate = customScalarAdapters.responseAdapterFor<Date>(DateTime.dateTimeType)
                  .nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return ClassBySkuQuery.Data.ClassBySKU.Viewer(
            completedDate = _completedDate
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: ClassBySkuQuery.Data.ClassBySKU.Viewer
        ) {
          writer.name("completedDate")
          customScalarAdapters.responseAdapterFor<Date>(DateTime.dateTimeType).nullable().toJson(writer,
              customScalarAdapters, value.completedDate)
        }
      }


      public object Resource : Adapter<ClassBySkuQuery.Data.ClassBySKU.Resource> {
        /**
         * The indices are title 0, url 1 and formattedFileSize 2, and each branch of the when
         * below follows them.
         */
        public val RESPONSE_NAMES: List<String> = listOf("title", "url", "formattedFileSize")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            ClassBySkuQuery.Data.ClassBySKU.Resource {
          var _title: String? = null
          var _url: URI? = null
          var _formattedFileSize: String? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
              // The URL scalar is read through the adapter registered for URL.urlType and is not
              // wrapped in nullable(), so url must be present and non-null.
              1 -> _url = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
              2 -> _formattedFileSize = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // All three resource fields are required, and a missing one throws at its !!.
          return ClassBySkuQuery.Data.ClassBySKU.Resource(
            title = _title!!,
            url = _url!!,
            formattedFileSize = _formattedFileSize!!
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: ClassBySkuQuery.Data.ClassBySKU.Resource
        ) {
          writer.name("title")
          StringAdapter.toJson(writer, customScalarAdapters, value.title)
          writer.name("url")
          // Writing goes through the same registered URL adapter that fromJson used to read the
          // value.
          customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters,
              value.url)
          writer.name("formattedFileSize")
          StringAdapter.toJson(writer, customScalarAdapters, value.formattedFileSize)
        }
      }
    }
  }
}
