/*
 * Writes the variables of SearchTotalCountV2Query as JSON fields in a fixed order: query, then
 * where when present, then analyticsTags. Reading them back throws, because the adapter only
 * serves outgoing requests.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.search.SearchTotalCountV2Query
import com.solmerix.skillshareapi.graphql.type.adapter.SearchFiltersV2_InputAdapter

class SearchTotalCountV2Query_VariablesAdapter : Adapter<SearchTotalCountV2Query> {
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchTotalCountV2Query {
		throw IllegalStateException("Input type used in output position")
	}

	override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: SearchTotalCountV2Query,
	) {
		writeVariables(writer, customScalarAdapters, value)
	}

	companion object {
		fun writeVariables(
			writer: JsonWriter,
			customScalarAdapters: CustomScalarAdapters,
			value: SearchTotalCountV2Query,
		) {
			// query is required and is always written as a plain string.
			writer.name("query")
			StringAdapter.toJson(writer, customScalarAdapters, value.query)
			val _where = value.where
			// Optional variables are only written when a value is present
			if (_where is Optional.Present) {
				writer.name("where")
				SearchFiltersV2_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
						_where)
			}
			// analyticsTags is always written; an empty list goes out as [].
			writer.name("analyticsTags")
			ListAdapter(StringAdapter).toJson(writer, customScalarAdapters, value.analyticsTags)
		}
	}
}
