/*
 * Defines a GraphQL query that sends a search text and optional search options, and reads back
 * matching tags and teachers. The query object takes its operation text, name and id from the
 * companion constants. It passes itself to the variables adapter to write its variables, and reads
 * the response into Data through the response adapter. rootField builds the field tree from the
 * generated selections, which must stay in step with the fields declared in Data.
 */
package com.solmerix.skillshareapi.graphql.search

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.search.adapter.SearchSuggestionsQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.search.adapter.SearchSuggestionsQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.search.selections.SearchSuggestionsQuerySelections
import com.solmerix.skillshareapi.graphql.type.SearchOptions
import java.io.IOException

@Suppress("NAME_SHADOWING")
data class SearchSuggestionsQuery(
  val query: String,
  val options: Optional<SearchOptions> = Optional.Absent
) : Query<SearchSuggestionsQuery.Data> {
  /**
   * Returns the fixed constant from the companion; nothing here derives it from the document text.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The root is named "data" and typed as the schema's Query type, with children taken from the
   * selections object.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.solmerix.skillshareapi.graphql.type.Query.type
  )
      .selections(SearchSuggestionsQuerySelections.__root)
      .build()

  /**
   * obj() wraps the Data adapter so the response is read as a JSON object.
   */
  override fun adapter(): Adapter<Data> = SearchSuggestionsQuery_ResponseAdapter.Data.obj()

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = SearchSuggestionsQuery_VariablesAdapter.toJson(writer,customScalarAdapters, this)

  /**
   * Both lists are non-null, while every field of Tag and Teacher is nullable, so callers must
   * handle missing values on each item.
   */
  data class Data(
    val tags: List<Tag>,
    val teachers: List<Teacher>
  ) : Query.Data {
    // Filled from the "skills" field, which the document renames to tags; ids and counts are typed
    // as Double, not Int.
    data class Tag(
      val id: Double?,
      val name: String?,
      val classes: Double?,
      val followers: Double?,
      val isApproved: Boolean?,
      val slug: String?,
      val isNew: Boolean?
    )

    data class Teacher(
      val id: Double?,
      val name: String?,
      val avatar: String?,
      val followers: Double?,
      val url: String?
    )
  }

  companion object {
    const val OPERATION_ID: String = "da21512dee6cb2d9ed130d74e5fc418293035008d9972e6ce61660d3c1e4deb7"

    /**
     * The getter rebuilds the string on each access. ${'$'} puts a literal dollar sign in the text
     * so that GraphQL variables are not read as Kotlin templates. Both root fields receive the
     * same $query and $options.
     */
    val OPERATION_DOCUMENT: String
      get() = "query SearchSuggestions(${'$'}query: String!, ${'$'}options: SearchOptions) { tags: skills(query: ${'$'}query, options: ${'$'}options) { id name classes followers isApproved slug isNew } teachers(query: ${'$'}query, options: ${'$'}options) { id name avatar followers url } }"


    const val OPERATION_NAME: String = "SearchSuggestions"

  }
}
