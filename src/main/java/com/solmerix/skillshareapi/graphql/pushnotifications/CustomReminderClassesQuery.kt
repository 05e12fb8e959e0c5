/*
 * Describes a GraphQL query with no variables for Apollo: the request is identified by the id,
 * document and name held in the companion, and the response adapter turns the JSON into the nested
 * Data classes. The query asks for at most one enrolled class that isn't hidden and one
 * recommended class, both through the customReminderClass fragment, so the node types of both
 * lists share the CustomReminderClass interface. rootField gives the same selections as a compiled
 * tree rooted at the Query type.
 */
package com.solmerix.skillshareapi.graphql.pushnotifications

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.fragment.CustomReminderClass
import com.solmerix.skillshareapi.graphql.pushnotifications.adapter.CustomReminderClassesQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.pushnotifications.selections.CustomReminderClassesQuerySelections
import java.net.URI

/**
 * The classes a reminder notification can show: the viewer's first class in progress and their
 * first recommended class. No variables.
 */
class CustomReminderClassesQuery : Query<CustomReminderClassesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Nothing is written because the operation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): ObjectAdapter<Data> = CustomReminderClassesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.solmerix.skillshareapi.graphql.type.Query.type
  )
      .selections(CustomReminderClassesQuerySelections.viewerSelections)
      .build()

  /**
   * With no variables every instance asks for the same thing, so any two instances are equal and
   * all of them share the class's hash.
   */
  override fun equals(other: Any?): Boolean = other != null && other.javaClass == CustomReminderClassesQuery::class.java

  override fun hashCode(): Int = CustomReminderClassesQuery::class.hashCode()

  data class Data(
    val viewer: Viewer
  ) : Query.Data {
    // user is nullable, so a response without a user still parses, and callers must check it
    // before reading either list.
    data class Viewer(
      val user: User?
    ) {
      data class User(
        val inProgressClasses: InProgressClasses,
        val recommendedClasses: RecommendedClasses
      ) {
        /**
         * Filled from the aliased inProgressClasses field; entries of nodes may be null, and the
         * document asks for them with first: 1.
         */
        data class InProgressClasses(
          val __typename: String,
          override val nodes: List<Node?>
        ) : CustomReminderClass {
          data class Node(
            override val sku: String,
            override val title: String,
            override val smallCoverUrl: URI?,
            override val teacher: Teacher
          ) : CustomReminderClass.Node {
            data class Teacher(override val name: String) : CustomReminderClass.Node.Teacher
          }
        }

        /**
         * Same shape as InProgressClasses but a type of its own, since each alias gets its own
         * class; callers can treat both through CustomReminderClass.
         */
        data class RecommendedClasses(
          val __typename: String,
          override val nodes: List<Node?>
        ) : CustomReminderClass {
          data class Node(
            override val sku: String,
            override val title: String,
            override val smallCoverUrl: URI?,
            override val teacher: Teacher
          ) : CustomReminderClass.Node {
            data class Teacher(override val name: String) : CustomReminderClass.Node.Teacher
          }
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "a79e4c85cdb542127bfcbda02eb1282a8c7d04e23c5274c2aa6066123d4c0a30"

    const val OPERATION_DOCUMENT: String = "query CustomReminderClasses { viewer: queryViewer { user { inProgressClasses: classListByType(first: 1, type: ENROLLED_CLASSES, where: {isHidden: false}) { __typename ...customReminderClass } recommendedClasses: classListByType(first: 1, type: RECOMMENDED_CLASSES) { __typename ...customReminderClass } } } } fragment customReminderClass on ClassConnection { nodes { sku title smallCoverUrl teacher { name } } }"

    const val OPERATION_NAME: String = "CustomReminderClasses"
  }
}
