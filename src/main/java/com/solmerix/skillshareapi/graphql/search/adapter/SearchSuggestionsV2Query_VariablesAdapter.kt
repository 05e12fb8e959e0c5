/*
 * Writes the single variable of SearchSuggestionsV2Query into a JSON object for sending; toJson
 * and writeVariables produce the same output, and reading variables back is not supported.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.search.SearchSuggestionsV2Query

class SearchSuggestionsV2Query_VariablesAdapter : Adapter<SearchSuggestionsV2Query> {
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsV2Query {
		// Variables only go out with a request, so any attempt to parse them throws
		// IllegalStateException.
		throw IllegalStateException("Input type used in output position")
	}

	override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: SearchSuggestionsV2Query,
	) {
		writeVariables(writer, customScalarAdapters, value)
	}

	companion object {
		fun writeVariables(
			writer: JsonWriter,
			customScalarAdapters: CustomScalarAdapters,
			value: SearchSuggestionsV2Query,
		) {
			// Writes just the name and value; the caller opens and closes the enclosing object.
			writer.name("query")
			StringAdapter.toJson(writer, customScalarAdapters, value.query)
		}
	}
}
