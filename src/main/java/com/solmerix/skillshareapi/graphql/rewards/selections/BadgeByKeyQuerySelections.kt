/*
 * Describes, as Apollo compiled selections, the response tree for fetching one badge by its key.
 * The root is a non-null badgeByKey field that takes key and sourceId from operation variables. It
 * selects the badge's scalar fields plus a non-null list of graphics. The three lists nest bottom
 * up, each later list passing an earlier one to selections, so the Apollo runtime can walk a
 * response field by field, for instance when normalizing it into its cache.
 */
package com.solmerix.skillshareapi.graphql.rewards.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.BadgeGraphic
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillshareapi.graphql.type.BadgeStatus
import com.solmerix.skillshareapi.graphql.type.BaseBadge
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.URL

public object BadgeByKeyQuerySelections {
  /**
   * Leaf fields read for each graphic. Object properties initialize top to bottom, so this list
   * must stay above __badgeFields, which hands it to the graphics field.
   */
  @JvmField
  public val __graphicFields = listOf(
    CompiledField.Builder(
      name = "type",
      type = CompiledNotNullType(BadgeGraphicType.type)
    ).build(),
    CompiledField.Builder(
      name = "url",
      type = CompiledNotNullType(URL.type)
    ).build()
  )

  @JvmField
  public val __badgeFields = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "graphics",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(
            BadgeGraphic.type))))
    .selections(__graphicFields)
    .build(),
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "key",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = CompiledNotNullType(BadgeStatus.type)
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = CompiledNotNullType(GraphQLString.type)
    ).build()
  )

  /**
   * Both arguments read variables by name, so key and sourceId here must match the variable names
   * the operation declares.
   */
  @JvmField
  public val __badgeByKeyQuery: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "badgeByKey",
      type = CompiledNotNullType(BaseBadge.type)
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "key",
        value = CompiledVariable("key")
      ).build(),
      CompiledArgument.Builder(
        name = "sourceId",
        value = CompiledVariable("sourceId")
      ).build()
    ))
    .selections(__badgeFields)
    .build()
  )
}
