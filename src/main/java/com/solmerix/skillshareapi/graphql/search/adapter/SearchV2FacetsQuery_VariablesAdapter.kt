/*
 * Writes the variables of SearchV2FacetsQuery as JSON fields: query, analyticsTags when present,
 * and seven filter objects under the keys where_type through where_rating. Every filter goes
 * through SearchFiltersV2_InputAdapter, so each facet key gets its own filter object. fromJson
 * throws because these variables are only ever written.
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
import com.solmerix.skillshareapi.graphql.search.SearchV2FacetsQuery
import com.solmerix.skillshareapi.graphql.type.adapter.SearchFiltersV2_InputAdapter

class SearchV2FacetsQuery_VariablesAdapter : Adapter<SearchV2FacetsQuery> {
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchV2FacetsQuery {
		throw IllegalStateException("Input type used in output position")
	}

	override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: SearchV2FacetsQuery,
	) {
		writeVariables(writer, customScalarAdapters, value)
	}

	companion object {
		fun writeVariables(
			writer: JsonWriter,
			customScalarAdapters: CustomScalarAdapters,
			value: SearchV2FacetsQuery,
		) {
			writer.name("query")
			StringAdapter.toJson(writer, customScalarAdapters, value.query)
			// Unlike the total-count variables, analyticsTags is Optional here. Absent omits the
			// key, and present() unwraps a Present value without a nullable() step.
			val _analyticsTags = value.analyticsTags
			// Optional variables are only written when a value is present
			if (_analyticsTags is Optional.Present) {
				writer.name("analyticsTags")
				ListAdapter(StringAdapter).present().toJson(writer, customScalarAdapters,
						_analyticsTags)
			}
			// The seven where_* keys are written unconditionally with no nullable() or present()
			// wrapper, so each whereX property goes out as a full filter object. The JSON keys use
			// underscores while the properties are camelCase; for example, whereType is written as
			// "where_type".
			writer.name("where_type")
			SearchFiltersV2_InputAdapter.obj().toJson(writer, customScalarAdapters, value.whereType)
			writer.name("where_language")
			SearchFiltersV2_InputAdapter.obj().toJson(writer, customScalarAdapters, value.whereLanguage)
			writer.name("where_level")
			SearchFiltersV2_InputAdapter.obj().toJson(writer, customScalarAdapters, value.whereLevel)
			writer.name("where_length")
			SearchFiltersV2_InputAdapter.obj().toJson(writer, customScalarAdapters, value.whereLength)
			writer.name("where_with")
			SearchFiltersV2_InputAdapter.obj().toJson(writer, customScalarAdapters, value.whereWith)
			writer.name("where_publish")
			SearchFiltersV2_InputAdapter.obj().toJson(writer, customScalarAdapters, value.wherePublish)
			writer.name("where_rating")
			SearchFiltersV2_InputAdapter.obj().toJson(writer, customScalarAdapters, value.whereRating)
		}
	}
}
