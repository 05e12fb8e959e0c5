/*
 * Describes the response tree for listing a user's badges. The root field badgesByUserId takes one
 * input variable and returns a connection whose edges hold badge nodes. Each node selects
 * __typename, a shared Badge fragment, and one fragment per concrete badge kind, so the fields
 * read depend on the node's runtime type. Lists are built leaves first and composed upward through
 * selections, ending in __badgesByUserIdQuery.
 */
package com.solmerix.skillshareapi.graphql.rewards.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.fragment.selections.BaseBadgeSelections
import com.solmerix.skillshareapi.graphql.type.Badge
import com.solmerix.skillshareapi.graphql.type.BadgeEdge
import com.solmerix.skillshareapi.graphql.type.BadgeProgress
import com.solmerix.skillshareapi.graphql.type.BadgesConnection
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString

public object BadgesByUserIdQuerySelections {
  @JvmField
  public val __lifetimeBadgeFields = listOf(
    CompiledField.Builder(
      name = "count",
      type = CompiledNotNullType(GraphQLInt.type)
    ).build()
  )

  @JvmField
  public val __progressFields = listOf(
    CompiledField.Builder(
      name = "total",
      type = CompiledNotNullType(GraphQLInt.type)
    ).build(),
    CompiledField.Builder(
      name = "completed",
      type = CompiledNotNullType(GraphQLInt.type)
    ).build()
  )

  /**
   * completedAt and progress use bare types rather than CompiledNotNullType, so either may be null
   * on a milestone badge. Inside progress, total and completed are non-null.
   */
  @JvmField
  public val __milestoneBadgeFields = listOf(
    CompiledField.Builder(
      name = "completedAt",
      type = DateTime.type
    ).build(),
    CompiledField.Builder(
      name = "progress",
      type = BadgeProgress.type
    )
    .selections(__progressFields)
    .build()
  )

  @JvmField
  public val __communityBadgeFields = listOf(
    CompiledField.Builder(
      name = "completedAt",
      type = DateTime.type
    ).build()
  )

  /**
   * The runtime matches each fragment's possibleTypes against __typename, which is why __typename
   * is selected here. A node with __typename MilestoneBadge matches both the Badge fragment and
   * the MilestoneBadge fragment and gets both sets of fields. A BaseBadge node matches only the
   * Badge fragment.
   */
  @JvmField
  public val __badgeSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Badge",
      possibleTypes = listOf("BaseBadge", "CommunityBadge", "LifetimeBadge", "MilestoneBadge")
    ).selections(BaseBadgeSelections.__badgeFields
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "LifetimeBadge",
      possibleTypes = listOf("LifetimeBadge")
    ).selections(__lifetimeBadgeFields
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "MilestoneBadge",
      possibleTypes = listOf("MilestoneBadge")
    ).selections(__milestoneBadgeFields
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityBadge",
      possibleTypes = listOf("CommunityBadge")
    ).selections(__communityBadgeFields
    ).build()
  )

  @JvmField
  public val __badgeNodeFields = listOf(
    CompiledField.Builder(
      name = "node",
      type = Badge.type
    )
    .selections(__badgeSelections)
    .build()
  )

  /**
   * edges is a nullable list of nullable edges, and node below it is nullable too. A null list, an
   * empty list and null entries are therefore all valid shapes.
   */
  @JvmField
  public val __badgeEdgeFields = listOf(
    CompiledField.Builder(
      name = "edges",
      type = CompiledListType(BadgeEdge.type)
    )
    .selections(__badgeNodeFields)
    .build()
  )

  @JvmField
  public val __badgesByUserIdQuery: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "badgesByUserId",
      type = CompiledNotNullType(BadgesConnection.type)
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    ))
    .selections(__badgeEdgeFields)
    .build()
  )
}
