/*
 * Writes a SearchOptions input as pageSize and pageIndex JSON fields and throws if asked to parse
 * one. Each field is written only when it is Optional.Present. Both values go through
 * DoubleAdapter, so they are sent as JSON numbers. The caller opens and closes the surrounding
 * object.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.type.SearchOptions

object SearchOptions_InputAdapter : Adapter<SearchOptions> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchOptions {
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchOptions) {
        if (value.pageSize is Optional.Present) {
            writer.name("pageSize")
            // DoubleAdapter is not wrapped in nullable, so a present value here must be a non-null
            // number.
            DoubleAdapter.present()
              .toJson(writer, customScalarAdapters, value.pageSize)
        }
        if (value.pageIndex is Optional.Present) {
            writer.name("pageIndex")
            DoubleAdapter.present()
              .toJson(writer, customScalarAdapters, value.pageIndex)
        }
    }
}
