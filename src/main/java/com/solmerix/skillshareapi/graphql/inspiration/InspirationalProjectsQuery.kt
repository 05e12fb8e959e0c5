/*
 * Describes the InspirationalProjects GraphQL query for the Apollo client: the client writes the
 * optional input variable through serializeVariables, sends the query text or its id, and parses
 * the returned JSON with adapter() into the nested Data classes. Those classes mirror the
 * selection set in OPERATION_DOCUMENT level by level, from edges to node and then to viewer, cover
 * image, author and class, while rootField gives the same selections as a compiled tree. Instances
 * hold no state beyond the input.
 */
package com.solmerix.skillshareapi.graphql.inspiration

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.inspiration.adapter.InspirationalProjectsQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.inspiration.adapter.InspirationalProjectsQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.inspiration.selections.InspirationalProjectsQuerySelections
import com.solmerix.skillshareapi.graphql.type.InspirationalProjectsInput
import java.net.URI

/**
 * Absent means no input was supplied, which differs from Present(null), an explicit null value.
 */
class InspirationalProjectsQuery(
  val input: Optional<InspirationalProjectsInput?> = Optional.Absent
) : Query<InspirationalProjectsQuery.Data> {
  override fun adapter(): ObjectAdapter<Data> = InspirationalProjectsQuery_ResponseAdapter.Data.obj()

  /**
   * The root is a field named data of the schema's Query type, carrying the generated selections
   * so they match the query text.
   */
  override fun rootField(): CompiledField {
    return com.apollographql.apollo3.api.CompiledField.Builder(
      "data",
      type = com.solmerix.skillshareapi.graphql.type.Query.type
    ).selections(InspirationalProjectsQuerySelections.inspirationalProjectsFields)
      .build()
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      InspirationalProjectsQuery_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)

  override fun document(): String =
    OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * Nullable properties follow the schema: the result, the edges list and each edge, the class,
   * picture URLs and the class viewer may all be absent, while the Node's own fields are required.
   */
  data class Data(
    val inspirationalProjects: InspirationalProjects?
  ) : Query.Data {
    data class InspirationalProjects(
      val edges: List<Edge?>?
    ) {
      data class Edge(
        val node: Node
      ) {
        /**
         * classInfo holds the field selected as class in the document, and key arrives as a
         * Double.
         */
        data class Node(
          val id: String,
          val key: Double,
          val title: String,
          val likeCount: Int,
          val viewer: Viewer,
          val coverImageSource: CoverImageSource,
          val author: Author,
          val classInfo: Class?
        ) {
          data class Viewer(
            val hasLiked: Boolean
          )

          data class CoverImageSource(
            val width: Int,
            val height: Int,
            val aspectRatio: Double,
            val url: URI
          )

          data class Author(
            val firstName: String,
            val lastName: String,
            val largePictureUrl: URI?,
            val username: String,
            val id: String
          )

          data class Class(
            val title: String,
            val id: String,
            val sku: String,
            val largeCoverUrl: URI?,
            val teacher: Teacher,
            val viewer: Viewer?
          ) {
            data class Teacher(
              val user: User,
              val name: String
            ) {
              data class User(
                val id: String
              )
            }

            data class Viewer(
              val hasSavedClass: Boolean
            )
          }
        }
      }
    }
  }

  companion object {
    /**
     * ${'$'} puts a literal dollar sign into the Kotlin string, so the query text declares the
     * variable $input.
     */
    const val OPERATION_DOCUMENT: String =
        "query InspirationalProjects(${'$'}input: InspirationalProjectsInput) { inspirationalProjects(input: ${'$'}input) { edges { node { id key title likeCount viewer { hasLiked } coverImageSource { width height aspectRatio url } author { firstName lastName largePictureUrl username id } class { title id sku largeCoverUrl teacher { user { id } name } viewer { hasSavedClass } } } } } }"

    const val OPERATION_ID: String =
        "39e06b8e5a12be1b0f6efba2a4d473dd8bb9f6edd844358b7c6ee86f0b9a7e7d"

    const val OPERATION_NAME: String = "InspirationalProjects"
  }
}
