/*
 * Parses the reply of SearchTotalCountV2Query, shaped as {"searchV2": {"totalCount": n}}, into
 * Data and writes the same shape back. Data reads the outer field and hands the nested object to
 * SearchV2. That adapter is wrapped with obj() so the braces of the nested object are consumed.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.search.SearchTotalCountV2Query

class SearchTotalCountV2Query_ResponseAdapter {
	object Data : Adapter<SearchTotalCountV2Query.Data> {
		private val RESPONSE_NAMES: List<String> = listOf("searchV2")

		override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
				SearchTotalCountV2Query.Data {
			var _searchV2: SearchTotalCountV2Query.Data.SearchV2? = null
			while (true) {
				// selectName gives the index of the field name in RESPONSE_NAMES, 0 for
				// "searchV2"; any other result ends the loop.
				when (reader.selectName(RESPONSE_NAMES)) {
					0 -> _searchV2 = SearchV2.obj().fromJson(reader, customScalarAdapters)
					else -> break
				}
			}

			@Suppress(
				"NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
				"UNCHECKED_CAST",
			)
			// If "searchV2" never appeared, _searchV2 is still null and the !! throws
			// NullPointerException.
			return SearchTotalCountV2Query.Data(
				searchV2 = _searchV2!!
			)
		}

		override fun toJson(
			writer: JsonWriter,
			customScalarAdapters: CustomScalarAdapters,
			value: SearchTotalCountV2Query.Data,
		) {
			writer.name("searchV2")
			SearchV2.obj().toJson(writer, customScalarAdapters, value.searchV2)
		}

		object SearchV2 : Adapter<SearchTotalCountV2Query.Data.SearchV2> {
			private val RESPONSE_NAMES: List<String> = listOf("totalCount")

			override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
					SearchTotalCountV2Query.Data.SearchV2 {
				var _totalCount: Int? = null
				// This is the same loop as in Data; the label only names which loop the break
				// ends.
				loop@while (true) {
					when (reader.selectName(RESPONSE_NAMES)) {
						0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)

						else -> break@loop
					}
				}

				// A reply without "totalCount" throws here in the same way.
				return SearchTotalCountV2Query.Data.SearchV2(
					totalCount = _totalCount!!
				)
			}

			override fun toJson(
				writer: JsonWriter,
				customScalarAdapters: CustomScalarAdapters,
				value: SearchTotalCountV2Query.Data.SearchV2,
			) {
				writer.name("totalCount")
				IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
			}
		}
	}
}
