package com.solmerix.skillshareapi.graphql.home.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledGraphQL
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

/**
 * Four sibling root fields: the viewer's watch statistics, badges and certificates for the userId
 * variable, and the next reward, which takes no arguments.
 */
public object HomeUserStatsQuerySelections {
  /**
   * Only total minutes are read from the viewer's statistics.
   */
  public val __totalMinutesWatched: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "totalMinutesWatched",
          type = CompiledGraphQL.b(GraphQLInt.type)
              ).b()
      )

  public val __statistics: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "statistics",
          type = UserStatistics.userStatisticsType
          )
          .apply { f = __totalMinutesWatched }
          .b()
      )

  public val __user: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "user",
          type = User.userType
          )
          .apply { f = __statistics }
          .b()
      )

  /**
   * Graphic fields for lifetime badges. __graphic_badge, __graphic_milestone and __graphic_class
   * are identical copies, one per path, so changing one leaves the others as they are.
   */
  public val __graphic: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "type",
          type = CompiledGraphQL.b(BadgeGraphicType.Companion.type)
              ).b(),
      CompiledField.Builder(
          name = "url",
          type = CompiledGraphQL.b(URL.urlType)
              ).b()
      )

  /**
   * Fields read from a LifetimeBadge node, kept in alphabetical order; a field added here is
   * requested only for lifetime badges.
   */
  public val __lifetimeBadge: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "count",
          type = CompiledGraphQL.b(GraphQLInt.type)
              ).b(),
      CompiledField.Builder(
          name = "description",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b(),
      CompiledField.Builder(
          name = "graphics",
          // non-null list of non-null graphics
          type = CompiledGraphQL.b(CompiledGraphQL.a(CompiledGraphQL.b(BadgeGraphic.badgeGraphicType)))
          )
          .apply { c(HomeUserStatsQuerySelections.__graphic) }
          .b(),
      CompiledField.Builder(
          name = "id",
          type = CompiledGraphQL.b(GraphQLID.type)
              ).b(),
      CompiledField.Builder(
          name = "key",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b(),
      CompiledField.Builder(
          name = "status",
          type = CompiledGraphQL.b(BadgeStatus.Companion.type)
              ).b(),
      CompiledField.Builder(
          name = "title",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b()
      )

  /**
   * __typename lets the parser tell whether a badge node is a LifetimeBadge; nodes of any other
   * badge type carry only __typename and none of the fields above.
   */
  public val __lifetimeBadgeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b(),
      CompiledFragment.Builder(
          "LifetimeBadge",
          listOf("LifetimeBadge")
          ).apply { b(HomeUserStatsQuerySelections.__lifetimeBadge) }
          .a()
      )

  /**
   * node is typed as the Badge interface; its concrete fields arrive through the LifetimeBadge
   * fragment.
   */
  public val __badgeNode: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "node",
          type = Badge.badgeInterface
          )
          .apply { f = __lifetimeBadgeSelections }
          .b()
      )

  public val __badgeEdge: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "edges",
          type = CompiledGraphQL.a(BadgeEdge.badgeEdgeType)
          )
          .apply { f = __badgeNode }
          .b()
      )

  /**
   * Certificate fields are selected directly on the interface with no fragment, so every
   * certificate type returns them; __typename still tells the concrete types apart.
   */
  public val __certificate: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b(),
      CompiledField.Builder(
          name = "id",
          type = CompiledGraphQL.b(GraphQLID.type)
              ).b(),
      CompiledField.Builder(
          name = "key",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b(),
      CompiledField.Builder(
          name = "imageUrl",
          type = CompiledGraphQL.b(URL.urlType)
              ).b()
      )

  /**
   * Certificate edges lead to node through the Certificate interface, using the plain field list
   * above.
   */
  public val __certificateNode: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "node",
          type = Certificate.certificateInterface
          )
          .apply { f = __certificate }
          .b()
      )

  public val __certificateEdge: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "edges",
          type = CompiledGraphQL.a(CertificateEdge.certificateEdgeType)
          )
          .apply { f = __certificateNode }
          .b()
      )

  public val __graphic_badge: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "type",
          type = CompiledGraphQL.b(BadgeGraphicType.Companion.type)
              ).b(),
      CompiledField.Builder(
          name = "url",
          type = CompiledGraphQL.b(URL.urlType)
              ).b()
      )

  /**
   * Used only when nextReward's __typename is BadgeNextReward.
   */
  public val __nextReward_badge: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "graphic",
          type = CompiledGraphQL.b(BadgeGraphic.badgeGraphicType)
          )
          .apply { c(HomeUserStatsQuerySelections.__graphic_badge) }
          .b(),
      CompiledField.Builder(
          name = "key",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b()
      )

  public val __graphic_milestone: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "type",
          type = CompiledGraphQL.b(BadgeGraphicType.Companion.type)
              ).b(),
      CompiledField.Builder(
          name = "url",
          type = CompiledGraphQL.b(URL.urlType)
              ).b()
      )

  public val __progress: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "completed",
          type = CompiledGraphQL.b(GraphQLInt.type)
              ).b(),
      CompiledField.Builder(
          name = "total",
          type = CompiledGraphQL.b(GraphQLInt.type)
              ).b()
      )

  /**
   * Milestone rewards add progress and title on top of the graphic and key that plain badge
   * rewards carry.
   */
  public val __nextReward_milestone: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "graphic",
          type = CompiledGraphQL.b(BadgeGraphic.badgeGraphicType)
          )
          .apply { c(HomeUserStatsQuerySelections.__graphic_milestone) }
          .b(),
      CompiledField.Builder(
          name = "key",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b(),
      CompiledField.Builder(
          name = "progress",
          type = CompiledGraphQL.b(BadgeProgress.badgeProgressType)
          )
          .apply { c(HomeUserStatsQuerySelections.__progress) }
          .b(),
      CompiledField.Builder(
          name = "title",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b()
      )

  /**
   * Only the teacher's name is read.
   */
  public val __teacher: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "name",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b()
      )

  public val __nextReward_class: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "id",
          type = CompiledGraphQL.b(GraphQLID.type)
              ).b(),
      CompiledField.Builder(
          name = "sku",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b(),
      CompiledField.Builder(
          name = "title",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b(),
      CompiledField.Builder(
          name = "teacher",
          type = CompiledGraphQL.b(Teacher.teacherType)
          )
          .apply { f = HomeUserStatsQuerySelections.__teacher }
          .b()
      )

  public val __graphic_class: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "type",
          type = CompiledGraphQL.b(BadgeGraphicType.Companion.type)
              ).b(),
      CompiledField.Builder(
          name = "url",
          type = CompiledGraphQL.b(URL.urlType)
              ).b()
      )

  /**
   * The class field's type is fully qualified so it names the schema Class type rather than
   * java.lang.Class, which Kotlin imports by default on the JVM.
   */
  public val __nextReward_class_0: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "class",
          type = CompiledGraphQL.b(com.solmerix.skillshareapi.graphql.type.Class.classType)
          )
          .apply { c(HomeUserStatsQuerySelections.__nextReward_class) }
          .b(),
      CompiledField.Builder(
          name = "graphic",
          type = CompiledGraphQL.b(BadgeGraphic.badgeGraphicType)
          )
          .apply { c(HomeUserStatsQuerySelections.__graphic_class) }
          .b(),
      CompiledField.Builder(
          name = "key",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b()
      )

  /**
   * nextReward resolves to one of three concrete types. __typename picks which fragment's fields
   * are filled in, and any other type returns only __typename.
   */
  public val __nextReward: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = CompiledGraphQL.b(GraphQLString.type)
              ).b(),
      CompiledFragment.Builder(
          "BadgeNextReward",
          listOf("BadgeNextReward")
          ).apply { b(__nextReward_badge) }
          .a(),
      CompiledFragment.Builder(
          "MilestoneBadgeNextReward",
          listOf("MilestoneBadgeNextReward")
          ).apply { b(__nextReward_milestone) }
          .a(),
      CompiledFragment.Builder(
          "ClassProjectCertificateNextReward",
          listOf("ClassProjectCertificateNextReward")
          ).apply { b(__nextReward_class_0) }
          .a()
      )

  /**
   * queryViewer takes no argument; only badgesByUserId and certificatesByUserId are bound to
   * userId.
   */
  public val queryRootSelections: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "queryViewer",
          type = CompiledGraphQL.b(QueryViewer.type)
          )
          .apply { f = HomeUserStatsQuerySelections.__user }
          .b(),
      CompiledField.Builder(
          name = "badgesByUserId",
          type = CompiledGraphQL.b(BadgesConnection.badgesConnectionType)
          )
          .apply {
            // The argument is an input object whose userId field is bound to the variable, so the
            // adapter's "userId" key must match this name.
            e = listOf(CompiledArgument.Builder(
                name = "input",
                value = mapOf("userId" to CompiledVariable("userId"))
                ).a())
            f = __badgeEdge
          }
          .b(),
      CompiledField.Builder(
          name = "certificatesByUserId",
          type = CompiledGraphQL.b(CertificatesConnection.certificatesConnectionType)
          )
          .apply {
            // Same input object as badgesByUserId; both read the one variable, so they always
            // describe the same user.
            e = listOf(CompiledArgument.Builder(
                name = "input",
                value = mapOf("userId" to CompiledVariable("userId"))
                ).a())
            f = __certificateEdge
          }
          .b(),
      CompiledField.Builder(
          name = "nextReward",
          type = CompiledGraphQL.b(NextReward.type)
          )
          .apply { c(HomeUserStatsQuerySelections.__nextReward) }
          .b()
      )
}
