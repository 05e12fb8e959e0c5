/*
 * Defines one GraphQL query for the Apollo Kotlin runtime that fetches a learning path by ID,
 * together with the typed result it decodes into. The query object supplies the operation text, ID
 * and name from its companion constants. It hands its single variable to a variables adapter for
 * serialization, and names a response adapter that turns the reply into the nested Data classes.
 * Those classes follow the selection set in OPERATION_DOCUMENT level by level, and each nullable
 * type marks a field the schema may leave null.
 */
package com.solmerix.skillshareapi.graphql.learningPaths

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.learningPaths.adapter.GetLearningPathDetailsQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.learningPaths.adapter.GetLearningPathDetailsQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.learningPaths.selections.GetLearningPathDetailsQuerySelections
import com.solmerix.skillshareapi.graphql.type.LearningPathLevel
import java.net.URI
import java.util.Date

/**
 * As a data class, two instances with the same id are equal and hash alike, so they describe the
 * same request.
 */
data class GetLearningPathDetailsQuery(
  val id: String
) : Query<GetLearningPathDetailsQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the id property as the $id variable that OPERATION_DOCUMENT declares as a required ID.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    GetLearningPathDetailsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The Data adapter is wrapped with obj(), which gives the ObjectAdapter that the Query contract
   * requires.
   */
  override fun adapter(): ObjectAdapter<Data> = GetLearningPathDetailsQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named "data" on the schema's Query type and attaches the generated
   * selection tree, so the runtime can walk the same fields this class declares.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = com.solmerix.skillshareapi.graphql.type.Query.type)
        .also { it.selections(GetLearningPathDetailsQuerySelections.rootSelections) }
        .build()

  /**
   * A dataclass representation of the incoming GraphQL payload
   */
  data class Data(
    val learningPath: LearningPath?
  ) : Query.Data {
    // learningPath is nullable in Data, so a missing or unknown id yields null rather than a
    // failure in this type.
    data class LearningPath(
      val id: String,
      val title: String,
      val description: String,
      val slug: String?,
      val coverImage: URI?,
      val materialsDescription: String?,
      val finalProductDescription: String?,
      val totalDuration: Int?,
      val level: LearningPathLevel?,
      val viewer: Viewer?,
      val items: Items?
    ) {
      data class Viewer(
        val isEnrolled: Boolean
      )

      /**
       * Both edges and each edge in it may be null, so consumers must check the list and every
       * element before reading a node.
       */
      data class Items(
        val totalCount: Int,
        val edges: List<Edge?>?
      ) {
        data class Edge(
          val cursor: String?,
          val node: Node?
        ) {
          data class Node(
            val title: String?,
            val description: String?,
            val `class`: Class
          ) {
            /**
             * The node's class field is written in backticks because class is a Kotlin keyword,
             * and it is non-null, so every decoded node has one.
             */
            data class Class(
              /**
               * Duration (in seconds)
               */
              val durationInSeconds: Int,
              val id: String,
              /**
               * URL for the large cover image
               */
              val largeCoverUrl: URI?,
              val sku: String,
              val title: String,
              val studentCount: Int,
              val teacher: Teacher,
              val viewer: Viewer?
            ) {
              data class Teacher(
                val id: String,
                val name: String,
                val user: User
              ) {
                data class User(
                  val id: String,
                  val username: String,
                  val pictureUrl: URI?,
                  val headline: String?
                )
              }

              data class Viewer(
                val hasSavedClass: Boolean,
                val progressInSeconds: Int,
                val completedDate: Date?
              )
            }
          }
        }
      }
    }
  }

  companion object {
    const val OPERATION_NAME: String = "GetLearningPathDetails"

    const val OPERATION_ID: String = "f083adc1d52faf049ad2532b32606e3a2024bab7b678b22965b4cf1419105e0c"

    /**
     * The query or mutation executed by the server.
     */
    const val OPERATION_DOCUMENT: String =
        "query GetLearningPathDetails(\$id: ID!) { learningPath(id: \$id) { id title description slug coverImage materialsDescription finalProductDescription totalDuration level viewer { isEnrolled } items { totalCount edges { cursor node { title description class { durationInSeconds id largeCoverUrl sku title studentCount teacher { id name user { id username pictureUrl headline } } viewer { hasSavedClass progressInSeconds completedDate } } } } } } }"
  }
}
