/*
 * Describes, in Apollo's compiled form, a suggestions query with two root fields, `skills` and
 * `teachers`. Both bind their arguments to the same `options` and `query` variables, so one set of
 * variables drives both lists. Every leaf field is nullable, and ids and counts are typed as
 * floats rather than integers.
 */
package com.solmerix.skillshareapi.graphql.search.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.GraphQLFloat
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.Skill
import com.solmerix.skillshareapi.graphql.type.TeacherSearchResultItem

object SearchSuggestionsQuerySelections {
  /**
   * Each skill field is nullable, so any of them may be missing from a result. `id`, `classes` and
   * `followers` come back as floating-point values.
   */
  private val skillSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "classes",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "followers",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "isApproved",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "slug",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "isNew",
      type = GraphQLBoolean.type
    )
    .build()
  )

  /**
   * This list is separate from the private teacher list in `SearchQuerySelections` and has a
   * different shape. Here `id` is a float and the name is a single field.
   */
  private val teacherSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "avatar",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "followers",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * The `tags` alias makes the response key `tags` rather than `skills`, so parsing must look
   * under `tags`.
   */
  private val rootSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "skills",
      type = Skill.type.notNull().list().notNull()
    )
    .alias("tags")
    .arguments(
      arguments = listOf(
        CompiledArgument.Builder(
          name = "options",
          value = CompiledVariable("options")
        )
        .build(),
        CompiledArgument.Builder(
          name = "query",
          value = CompiledVariable("query")
        )
        .build()
      )
    )
    .selections(
      selections = skillSelections
    )
    .build(),
    CompiledField.Builder(
      name = "teachers",
      type = TeacherSearchResultItem.type.notNull().list().notNull()
    )
    .arguments(
      arguments = listOf(
        CompiledArgument.Builder(
          name = "options",
          value = CompiledVariable("options")
        )
        .build(),
        CompiledArgument.Builder(
          name = "query",
          value = CompiledVariable("query")
        )
        .build()
      )
    )
    .selections(
      selections = teacherSelections
    )
    .build()
  )

  val __root: List<CompiledSelection> = rootSelections
}
