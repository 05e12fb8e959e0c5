/*
 * Describes, as Apollo compiled selections, the fields read for classes in a reminder list: each
 * class's sku, title, optional small cover URL and its teacher's name. The innermost list is
 * declared first and passed upward through selections. Kotlin initializes object properties in
 * textual order, so reordering them would hand a parent a list that is still null.
 */
package com.solmerix.skillshareapi.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.Class
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL

object customReminderClassSelections {
  @JvmField
  val teacherNameFields: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * sku, title and teacher are non-null, while smallCoverUrl may be missing.
   */
  @JvmField
  val reminderClassFields: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "sku",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "smallCoverUrl",
      type = URL.type
    ).build(),
    CompiledField.Builder(
      name = "teacher",
      type = Teacher.type.notNull()
    )
      .selections(teacherNameFields)
      .build()
  )

  /**
   * The nodes list itself is non-null but its elements may be null, so consumers must skip null
   * classes.
   */
  @JvmField
  val reminderClassesFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = Class.type.list().notNull()
    ).selections(reminderClassFields).build()
  )
}
