/*
 * Compiles the selection tree for one home-screen query with four root fields: the viewer's total
 * minutes watched, the badges and certificates of the user named by the userId variable, and the
 * next reward. Leaf lists come first, and each parent list references the ones above it, because
 * object properties initialize in declaration order and a forward reference would read null.
 * Interface and union positions select __typename first, so type-conditioned fragments can be
 * matched against the concrete type the server returns.
 */
package com.solmerix.skillshareapi.graphql.home.selections

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.Badge
import com.solmerix.skillshareapi.graphql.type.BadgeEdge
import com.solmerix.skillshareapi.graphql.type.BadgeGraphic
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillshareapi.graphql.type.BadgeProgress
import com.solmerix.skillshareapi.graphql.type.BadgeStatus
import com.solmerix.skillshareapi.graphql.type.BadgesConnection
import com.solmerix.skillshareapi.graphql.type.Certificate
import com.solmerix.skillshareapi.graphql.type.CertificateEdge
import com.solmerix.skillshareapi.graphql.type.CertificatesConnection
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.NextReward
import com.solmerix.skillshareapi.graphql.type.QueryViewer
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.User
import com.solmerix.skillshareapi.graphql.type.UserStatistics

public object HomeUserStatsQuerySelections {
  /**
   * This is the innermost leaf of the viewer path queryViewer, user, statistics,
   * totalMinutesWatched, so a value such as 125 sits four levels below the root.
   */
  public val __totalMinutesWatched: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "totalMinutesWatched",
          type = (GraphQLInt.type).notNull()
              ).build()
      )

  /**
   * Neither statistics nor user below is marked notNull, so either may be null and cut the path
   * short even though totalMinutesWatched itself is non-null.
   */
  public val __statistics: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "statistics",
          type = UserStatistics.userStatisticsType
          )
          .selections(__totalMinutesWatched).build()
      )

  public val __user: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "user",
          type = User.userType
          )
          .selections(__statistics).build()
      )

  /**
   * Holds the graphic leaves for lifetime badges. __graphic_badge, __graphic_milestone and
   * __graphic_class hold the same two fields as separate lists, so a change here does not reach
   * them.
   */
  public val __graphic: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "type",
          type = (BadgeGraphicType.Companion.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "url",
          type = (URL.urlType).notNull()
              ).build()
      )

  /**
   * Fields of a LifetimeBadge node. All seven are non-null, and graphics nests __graphic under
   * each element.
   */
  public val __lifetimeBadge: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "count",
          type = (GraphQLInt.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "description",
          type = (GraphQLString.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "graphics",
          // non-null list of non-null graphics
          type = (((BadgeGraphic.badgeGraphicType).notNull()).list()).notNull()
          )
          .selections(HomeUserStatsQuerySelections.__graphic).build(),
      CompiledField.Builder(
          name = "id",
          type = (GraphQLID.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "key",
          type = (GraphQLString.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "status",
          type = (BadgeStatus.Companion.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "title",
          type = (GraphQLString.type).notNull()
              ).build()
      )

  /**
   * Badge nodes are read through the Badge interface, but only the LifetimeBadge fragment carries
   * fields, so a node of any other badge type yields only its __typename.
   */
  public val __lifetimeBadgeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = (GraphQLString.type).notNull()
              ).build(),
      CompiledFragment.Builder(
          "LifetimeBadge",
          listOf("LifetimeBadge")
          ).selections(HomeUserStatsQuerySelections.__lifetimeBadge).build()
      )

  /**
   * The node is typed by the nullable Badge interface, so an edge may hold a null node.
   */
  public val __badgeNode: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "node",
          type = Badge.badgeInterface
          )
          .selections(__lifetimeBadgeSelections).build()
      )

  /**
   * A nullable list of nullable edges, each with one node. For a user with two lifetime badges,
   * the response holds two edges whose nodes carry the seven badge fields.
   */
  public val __badgeEdge: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "edges",
          type = (BadgeEdge.badgeEdgeType).list()
          )
          .selections(__badgeNode).build()
      )

  /**
   * __typename is selected directly alongside the other fields rather than through a fragment, so
   * id, key and imageUrl are requested for every Certificate implementation.
   */
  public val __certificate: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = (GraphQLString.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "id",
          type = (GraphQLID.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "key",
          type = (GraphQLString.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "imageUrl",
          type = (URL.urlType).notNull()
              ).build()
      )

  /**
   * The node is typed by the Certificate interface. Since __certificate has no fragment, its
   * fields are read from whatever concrete type comes back.
   */
  public val __certificateNode: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "node",
          type = Certificate.certificateInterface
          )
          .selections(__certificate).build()
      )

  /**
   * Uses the same edges-to-node shape as the badges connection, but over certificates.
   */
  public val __certificateEdge: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "edges",
          type = (CertificateEdge.certificateEdgeType).list()
          )
          .selections(__certificateNode).build()
      )

  /**
   * The same type and url pair as __graphic, kept for the plain badge reward's graphic.
   */
  public val __graphic_badge: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "type",
          type = (BadgeGraphicType.Companion.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "url",
          type = (URL.urlType).notNull()
              ).build()
      )

  /**
   * Fields taken when nextReward is a BadgeNextReward: one non-null graphic and a key.
   */
  public val __nextReward_badge: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "graphic",
          type = (BadgeGraphic.badgeGraphicType).notNull()
          )
          .selections(HomeUserStatsQuerySelections.__graphic_badge).build(),
      CompiledField.Builder(
          name = "key",
          type = (GraphQLString.type).notNull()
              ).build()
      )

  /**
   * The same type and url pair as __graphic, kept for the milestone reward's graphic.
   */
  public val __graphic_milestone: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "type",
          type = (BadgeGraphicType.Companion.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "url",
          type = (URL.urlType).notNull()
              ).build()
      )

  /**
   * Two non-null Int leaves under progress. The selection returns them as given and applies no
   * relation between completed and total.
   */
  public val __progress: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "completed",
          type = (GraphQLInt.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "total",
          type = (GraphQLInt.type).notNull()
              ).build()
      )

  /**
   * Fields taken when nextReward is a MilestoneBadgeNextReward: graphic, key, progress and title,
   * with progress nesting __progress.
   */
  public val __nextReward_milestone: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "graphic",
          type = (BadgeGraphic.badgeGraphicType).notNull()
          )
          .selections(HomeUserStatsQuerySelections.__graphic_milestone).build(),
      CompiledField.Builder(
          name = "key",
          type = (GraphQLString.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "progress",
          type = (BadgeProgress.badgeProgressType).notNull()
          )
          .selections(HomeUserStatsQuerySelections.__progress).build(),
      CompiledField.Builder(
          name = "title",
          type = (GraphQLString.type).notNull()
              ).build()
      )

  /**
   * Selects only the teacher's name; no id is requested for the teacher.
   */
  public val __teacher: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "name",
          type = (GraphQLString.type).notNull()
              ).build()
      )

  /**
   * Class fields for a certificate reward. teacher is non-null and nests __teacher, so only the
   * teacher's name is fetched.
   */
  public val __nextReward_class: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "id",
          type = (GraphQLID.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "sku",
          type = (GraphQLString.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "title",
          type = (GraphQLString.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "teacher",
          type = (Teacher.teacherType).notNull()
          )
          .selections(HomeUserStatsQuerySelections.__teacher).build()
      )

  public val __graphic_class: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "type",
          type = (BadgeGraphicType.Companion.type).notNull()
              ).build(),
      CompiledField.Builder(
          name = "url",
          type = (URL.urlType).notNull()
              ).build()
      )

  /**
   * Fields taken when nextReward is a ClassProjectCertificateNextReward. This list must follow
   * __nextReward_class and __graphic_class, which it references.
   */
  public val __nextReward_class_0: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "class",
          type = (com.solmerix.skillshareapi.graphql.type.Class.classType).notNull()
          )
          .selections(HomeUserStatsQuerySelections.__nextReward_class).build(),
      CompiledField.Builder(
          name = "graphic",
          type = (BadgeGraphic.badgeGraphicType).notNull()
          )
          .selections(HomeUserStatsQuerySelections.__graphic_class).build(),
      CompiledField.Builder(
          name = "key",
          type = (GraphQLString.type).notNull()
              ).build()
      )

  /**
   * Each fragment lists exactly one possible type, so the returned __typename picks at most one
   * branch. For example, MilestoneBadgeNextReward selects graphic, key, progress and title, while
   * an unlisted type gets only __typename.
   */
  public val __nextReward: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = (GraphQLString.type).notNull()
              ).build(),
      CompiledFragment.Builder(
          "BadgeNextReward",
          listOf("BadgeNextReward")
          ).selections(__nextReward_badge).build(),
      CompiledFragment.Builder(
          "MilestoneBadgeNextReward",
          listOf("MilestoneBadgeNextReward")
          ).selections(__nextReward_milestone).build(),
      CompiledFragment.Builder(
          "ClassProjectCertificateNextReward",
          listOf("ClassProjectCertificateNextReward")
          ).selections(__nextReward_class_0).build()
      )

  /**
   * Four sibling root fields, all non-null. queryViewer and nextReward take no arguments.
   */
  public val queryRootSelections: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "queryViewer",
          type = (QueryViewer.type).notNull()
          )
          .selections(HomeUserStatsQuerySelections.__user).build(),
      CompiledField.Builder(
          name = "badgesByUserId",
          type = (BadgesConnection.badgesConnectionType).notNull()
          )
          .apply {
            // The userId variable is wrapped in an input object {userId: $userId} rather than
            // passed as a bare argument, and the variables adapter writes a variable under that
            // same name.
            arguments(listOf(CompiledArgument.Builder(
                name = "input",
                value = mapOf("userId" to CompiledVariable("userId"))
                ).build()))
            // Selects edges, then node, then __typename plus the LifetimeBadge fragment; nothing
            // else from the connection is requested.
            selections(__badgeEdge)
          }
          .build(),
      CompiledField.Builder(
          name = "certificatesByUserId",
          type = (CertificatesConnection.certificatesConnectionType).notNull()
          )
          .apply {
            // Uses the same input object shape as badgesByUserId, so one userId value drives both
            // connections.
            arguments(listOf(CompiledArgument.Builder(
                name = "input",
                value = mapOf("userId" to CompiledVariable("userId"))
                ).build()))
            selections(__certificateEdge)
          }
          .build(),
      CompiledField.Builder(
          name = "nextReward",
          type = (NextReward.type).notNull()
          )
          .selections(HomeUserStatsQuerySelections.__nextReward).build()
      )
}
