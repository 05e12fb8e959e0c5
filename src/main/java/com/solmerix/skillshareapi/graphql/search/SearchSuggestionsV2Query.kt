/*
 * Defines a GraphQL query that sends one search string and, in a single request, fetches class,
 * skill and teacher suggestions, with typed classes for the reply. The variables adapter writes
 * the query property as the $query variable, and the response adapter parses the JSON into the
 * nested Data classes. rootField describes the same selection tree, which must stay in step with
 * OPERATION_DOCUMENT. Each suggestion list holds edges whose node is either the expected
 * search-result type or OtherNode, which keeps just __typename.
 */
package com.solmerix.skillshareapi.graphql.search

import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.search.adapter.SearchSuggestionsV2Query_ResponseAdapter
import com.solmerix.skillshareapi.graphql.search.adapter.SearchSuggestionsV2Query_VariablesAdapter
import java.net.URI

/**
 * query is the only variable, and the document passes it to all three suggestion fields.
 */
data class SearchSuggestionsV2Query(
  val query: String,
) : Query<SearchSuggestionsV2Query.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter writes this instance's query value as the $query variable.
    SearchSuggestionsV2Query_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  /**
   * The generated response adapter parses the reply, and obj() wraps it to give the ObjectAdapter
   * that this interface requires.
   */
  override fun adapter(): ObjectAdapter<Data> = (SearchSuggestionsV2Query_ResponseAdapter.Data).obj()

  override fun rootField(): CompiledField {
    // The root is named data and has the schema's Query type, and the suggestionsRootFields
    // selections must match the fields requested in OPERATION_DOCUMENT.
    val builder = CompiledField.Builder(name = "data", type = com.solmerix.skillshareapi.graphql.type.Query.type)
    builder.selections(com.solmerix.skillshareapi.graphql.search.selections.SearchSuggestionsV2QuerySelections.suggestionsRootFields)
    return builder.build()
  }

  companion object {
    const val OPERATION_ID: String =
        "13ad6c23a4bcc75e3c0213d02830bfb6b55470d7bdb69962b640399d8573e136"

    /**
     * ${'$'} writes a literal dollar sign, because a bare $ would start Kotlin string
     * interpolation. first: 3 limits class suggestions and first: 5 limits skill suggestions,
     * while teacherSuggestions has no first argument, so its length is left to the server.
     */
    val OPERATION_DOCUMENT: String =
        "query SearchSuggestionsV2(${'$'}query: String!) { classSuggestionsV2(query: ${'$'}query, first: 3) { edges { node { __typename ... on ClassSearchResult { classFromSearchIndex { sku title coverImageUrlV2 } } } } } skillSuggestions(query: ${'$'}query, first: 5) { edges { node { __typename ... on SkillSearchResult { skillTag { classCount displayName } } } } } teacherSuggestions(query: ${'$'}query) { edges { node { __typename ... on TeacherSearchResult { teacher { id name user { username pictureUrl followers { totalCount } } } } } } } }"

    val OPERATION_NAME: String = "SearchSuggestionsV2"
  }

  data class Data(
    val classSuggestionsV2: ClassSuggestionsV2,
    val skillSuggestions: SkillSuggestions,
    val teacherSuggestions: TeacherSuggestions,
  ) : Query.Data {
    data class ClassSuggestionsV2(
      val edges: List<Edge>,
    ) {
      data class Edge(
        val node: Node,
      ) {
        /**
         * The document asks for __typename and uses an inline fragment on ClassSearchResult, so a
         * node of that type becomes ClassSearchResultNode and any other type becomes OtherNode.
         */
        interface Node {
          companion object
        }

        data class ClassSearchResultNode(
          val __typename: String,
          val classFromSearchIndex: ClassFromSearchIndex,
        ) : Node {
          data class ClassFromSearchIndex(
            val sku: String,
            val title: String,
            val coverImageUrlV2: URI,
          )
        }

        data class OtherNode(
          val __typename: String,
        ) : Node
      }
    }

    data class SkillSuggestions(
      val edges: List<Edge>,
    ) {
      data class Edge(
        val node: Node,
      ) {
        interface Node {
          companion object
        }

        data class SkillSearchResultNode(
          val __typename: String,
          val skillTag: SkillTag,
        ) : Node {
          data class SkillTag(
            val classCount: Int,
            val displayName: String,
          )
        }

        data class OtherNode(
          val __typename: String,
        ) : Node
      }
    }

    data class TeacherSuggestions(
      val edges: List<Edge>,
    ) {
      data class Edge(
        val node: Node,
      ) {
        interface Node {
          companion object
        }

        data class TeacherSearchResultNode(
          val __typename: String,
          val teacher: Teacher,
        ) : Node {
          data class Teacher(
            val id: String,
            val name: String,
            val user: User,
          ) {
            /**
             * Only pictureUrl and followers may be null here, so code that reads them must handle
             * a missing picture or a missing follower count.
             */
            data class User(
              val username: String,
              val pictureUrl: URI?,
              val followers: Followers?,
            ) {
              data class Followers(
                val totalCount: Int,
              )
            }
          }
        }

        data class OtherNode(
          val __typename: String,
        ) : Node
      }
    }
  }
}
