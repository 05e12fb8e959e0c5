/*
 * Describes the response tree for one operation that fetches both a user's badges and their
 * certificates through two root fields, badgesByUserId and certificatesByUserId. Each root field
 * returns a connection of edges and nodes. The badge branch selects __typename, a shared Badge
 * fragment, and per-kind fragments for lifetime, milestone and community badges. The certificate
 * branch selects common certificate fields and, for complete certificates, the class with its id,
 * title and teacher plus the recipient id. Lists are declared leaves first because object
 * properties initialize in order, then composed upward into __certsAndBadgesQuery. They are
 * separate objects from the same-shaped lists in BadgesByUserIdQuerySelections and
 * CertificatesByUserIdQuerySelections, so changing one leaves the others as they are.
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
import com.solmerix.skillshareapi.graphql.type.Certificate
import com.solmerix.skillshareapi.graphql.type.CertificateEdge
import com.solmerix.skillshareapi.graphql.type.CertificatesConnection
import com.solmerix.skillshareapi.graphql.type.Class
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.User

public object CertsAndBadgesQuerySelections {
  /**
   * Selects count for lifetime badges; it is applied only through the LifetimeBadge fragment
   * below.
   */
  @JvmField
  public val __lifetimeCountFields = listOf(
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
   * Both fields are nullable here, so a milestone badge can arrive without a completion time or
   * progress. When progress is present, total and completed are non-null.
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
   * Each fragment is applied when its possibleTypes contains the node's __typename. A
   * LifetimeBadge node matches the Badge and LifetimeBadge fragments and gets the shared badge
   * fields plus count. A CommunityBadge node gets the shared fields plus completedAt.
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
    ).selections(BaseBadgeSelections.badgeFields
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "LifetimeBadge",
      possibleTypes = listOf("LifetimeBadge")
    ).selections(__lifetimeCountFields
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

  @JvmField
  public val __badgeEdgeFields = listOf(
    CompiledField.Builder(
      name = "edges",
      type = CompiledListType(BadgeEdge.type)
    )
    .selections(__badgeNodeFields)
    .build()
  )

  /**
   * Teacher name and id, nested under class through __classFields.
   */
  @JvmField
  public val __teacherFields = listOf(
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build()
  )

  /**
   * Unlike CertificatesByUserIdQuerySelections, which reads only the teacher of a class, this
   * selection also reads the class id and title.
   */
  @JvmField
  public val __classFields = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "teacher",
      type = CompiledNotNullType(Teacher.type)
    )
    .selections(__teacherFields)
    .build()
  )

  @JvmField
  public val __recipientIdFields = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build()
  )

  /**
   * class is a bare type and may be null, while recipient is non-null. Both are read only for
   * complete certificates.
   */
  @JvmField
  public val __classCertificateFields = listOf(
    CompiledField.Builder(
      name = "class",
      type = Class.type
    )
    .selections(__classFields)
    .build(),
    CompiledField.Builder(
      name = "recipient",
      type = CompiledNotNullType(User.type)
    )
    .selections(__recipientIdFields)
    .build()
  )

  /**
   * __typename plus five common fields apply to every certificate node. Only
   * CompleteClassAndProjectCertificate nodes add class and recipient through the fragment.
   */
  @JvmField
  public val __certificateSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "imageUrl",
      type = CompiledNotNullType(URL.type)
    ).build(),
    CompiledField.Builder(
      name = "issuedAt",
      type = CompiledNotNullType(DateTime.type)
    ).build(),
    CompiledField.Builder(
      name = "key",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "sku",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CompleteClassAndProjectCertificate",
      possibleTypes = listOf("CompleteClassAndProjectCertificate")
    ).selections(__classCertificateFields
    ).build()
  )

  @JvmField
  public val __certificateNodeFields = listOf(
    CompiledField.Builder(
      name = "node",
      type = Certificate.type
    )
    .selections(__certificateSelections)
    .build()
  )

  /**
   * edges and node are nullable, so an empty or null edge list and null nodes are valid.
   */
  @JvmField
  public val __certificateEdgeFields = listOf(
    CompiledField.Builder(
      name = "edges",
      type = CompiledListType(CertificateEdge.type)
    )
    .selections(__certificateNodeFields)
    .build()
  )

  /**
   * Both root fields take an argument named input but read different variables, badgeInput and
   * certInput. The operation must declare both, and each root field receives its own value.
   */
  @JvmField
  public val __certsAndBadgesQuery: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "badgesByUserId",
      type = CompiledNotNullType(BadgesConnection.type)
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("badgeInput")
      ).build()
    ))
    .selections(__badgeEdgeFields)
    .build(),
    CompiledField.Builder(
      name = "certificatesByUserId",
      type = CompiledNotNullType(CertificatesConnection.type)
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("certInput")
      ).build()
    ))
    .selections(__certificateEdgeFields)
    .build()
  )
}
