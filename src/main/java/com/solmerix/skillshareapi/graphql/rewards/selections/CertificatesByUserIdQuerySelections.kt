/*
 * Describes the response tree for listing a user's certificates. The root field
 * certificatesByUserId takes one input variable and returns a connection of edges, each with a
 * certificate node. Every node selects __typename and its common certificate fields. Only nodes
 * whose __typename is CompleteClassAndProjectCertificate also select the class's teacher and the
 * recipient id. Lists are declared leaves first and passed upward through selections, so each must
 * stay above the list that uses it.
 */
package com.solmerix.skillshareapi.graphql.rewards.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.Certificate
import com.solmerix.skillshareapi.graphql.type.CertificateEdge
import com.solmerix.skillshareapi.graphql.type.CertificatesConnection
import com.solmerix.skillshareapi.graphql.type.Class
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.User

public object CertificatesByUserIdQuerySelections {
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
   * Selects only the teacher of a class, with its name and id; no field of the class itself is
   * read here.
   */
  @JvmField
  public val __classTeacherFields = listOf(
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
   * class uses the bare Class.type, so it may be null on a complete certificate, while recipient
   * is non-null.
   */
  @JvmField
  public val __completeCertificateFields = listOf(
    CompiledField.Builder(
      name = "class",
      type = Class.type
    )
    .selections(__classTeacherFields)
    .build(),
    CompiledField.Builder(
      name = "recipient",
      type = CompiledNotNullType(User.type)
    )
    .selections(__recipientIdFields)
    .build()
  )

  /**
   * Fields outside the fragment apply to every node type. For example, a node whose __typename is
   * anything other than CompleteClassAndProjectCertificate still yields id, imageUrl, issuedAt,
   * key and sku, but no class or recipient.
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
    ).selections(__completeCertificateFields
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
   * Neither edges nor node is wrapped in CompiledNotNullType, so the connection may hold a null or
   * empty edge list and null nodes.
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
   * The argument is named input and reads the variable of the same name, which the operation must
   * declare.
   */
  @JvmField
  public val __certificatesByUserIdQuery: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "certificatesByUserId",
      type = CompiledNotNullType(CertificatesConnection.type)
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    ))
    .selections(__certificateEdgeFields)
    .build()
  )
}
