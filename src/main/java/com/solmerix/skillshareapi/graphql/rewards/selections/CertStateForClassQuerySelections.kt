/*
 * Describes the response tree for a certificate's state on one class. The root field
 * completeClassAndProjectCertificateByClassId takes classId and returns a union that is either a
 * complete or an incomplete certificate. A union exposes no shared fields, so the top level
 * selects only __typename and two fragments, one per member. The runtime applies the fragment
 * whose possibleTypes holds the returned __typename. The complete branch carries issue details and
 * the recipient id, while the incomplete branch carries per-source progress and the recipient id.
 */
package com.solmerix.skillshareapi.graphql.rewards.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.CertificateSource
import com.solmerix.skillshareapi.graphql.type.CertificateSourceType
import com.solmerix.skillshareapi.graphql.type.CertificateStatus
import com.solmerix.skillshareapi.graphql.type.CompleteClassAndProjectCertificateOrIncompleteCertificate
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.User

public object CertStateForClassQuerySelections {
  /**
   * Identical in content to __recipientIdFields but a separate list, so changing one leaves the
   * other branch's recipient selection as it is.
   */
  @JvmField
  public val __completeRecipientIdFields = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build()
  )

  @JvmField
  public val __completeCertificateFields = listOf(
    CompiledField.Builder(
      name = "issuedAt",
      type = CompiledNotNullType(DateTime.type)
    ).build(),
    CompiledField.Builder(
      name = "sku",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "key",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "recipient",
      type = CompiledNotNullType(User.type)
    )
    .selections(__completeRecipientIdFields)
    .build()
  )

  /**
   * Reads status and type for each progress entry. This list must stay above
   * __incompleteCertificateFields, since object properties initialize in declaration order.
   */
  @JvmField
  public val __certificateProgressFields = listOf(
    CompiledField.Builder(
      name = "status",
      type = CompiledNotNullType(CertificateStatus.type)
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = CompiledNotNullType(CertificateSourceType.type)
    ).build()
  )

  @JvmField
  public val __recipientIdFields = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build()
  )

  /**
   * progress is a non-null list of non-null sources, so an incomplete certificate with no progress
   * comes back as an empty list rather than null.
   */
  @JvmField
  public val __incompleteCertificateFields = listOf(
    CompiledField.Builder(
      name = "progress",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(
            CertificateSource.type))))
    .selections(__certificateProgressFields)
    .build(),
    CompiledField.Builder(
      name = "recipient",
      type = CompiledNotNullType(User.type)
    )
    .selections(__recipientIdFields)
    .build()
  )

  /**
   * Example: a response with __typename IncompleteCertificate matches only the second fragment, so
   * none of issuedAt, sku, id or key is read for it.
   */
  @JvmField
  public val __certificateSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CompleteClassAndProjectCertificate",
      possibleTypes = listOf("CompleteClassAndProjectCertificate")
    ).selections(__completeCertificateFields
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "IncompleteCertificate",
      possibleTypes = listOf("IncompleteCertificate")
    ).selections(__incompleteCertificateFields
    ).build()
  )

  @JvmField
  public val __certStateForClassQuery: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "completeClassAndProjectCertificateByClassId",
      type = CompiledNotNullType(CompleteClassAndProjectCertificateOrIncompleteCertificate.unionType)
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "classId",
        value = CompiledVariable("classId")
      ).build()
    ))
    .selections(__certificateSelections)
    .build()
  )
}
