/*
 * Builds, once, the Apollo compiled-selection tree that says which fields are read for a badge and
 * for each of its graphics. The first init block assembles graphicSelections: a __typename field
 * plus a fragment that applies GraphicSelections.graphicFields only to BadgeGraphic objects. The
 * second init block uses that list as the child selections of the graphics field inside
 * badgeFields. Kotlin runs an object's init blocks top to bottom, so graphicSelections is already
 * assigned when the second block reads it.
 */
package com.solmerix.skillshareapi.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.BadgeGraphic
import com.solmerix.skillshareapi.graphql.type.BadgeStatus
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLString

object BaseBadgeSelections {
  @JvmField
  val graphicSelections: List<CompiledSelection>

  @JvmField
  val badgeFields: List<CompiledField>

  init {
    // __typename is selected beside the type-conditioned fragment so each graphic's concrete type
    // can be matched against the fragment's possibleTypes when data is read.
    val __typename = CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
      .build()

    val root_BadgeGraphic = CompiledFragment.Builder(
      typeCondition = "BadgeGraphic",
      possibleTypes = listOf("BadgeGraphic")
    )
      .selections(GraphicSelections.graphicFields)
      .build()

    graphicSelections = listOf(
      __typename,
      root_BadgeGraphic
    )
  }

  init {
    val id = CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
      .build()

    val title = CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
      .build()

    val key = CompiledField.Builder(
      name = "key",
      type = GraphQLString.type.notNull()
    )
      .build()

    val description = CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    )
      .build()

    val status = CompiledField.Builder(
      name = "status",
      type = BadgeStatus.type.notNull()
    )
      .build()

    // list().notNull() makes the list itself required while its elements stay nullable; each
    // element is read through graphicSelections.
    val graphics = CompiledField.Builder(
      name = "graphics",
      type = BadgeGraphic.badgeGraphicType.list().notNull()
    )
      .selections(graphicSelections)
      .build()

    badgeFields = listOf(
      id,
      title,
      key,
      description,
      status,
      graphics
    )
  }
}
