package com.solmerix.skillshareapi.graphql.rewards

import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.rewards.adapter.CertificatesByUserIdQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.rewards.adapter.CertificatesByUserIdQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.rewards.selections.CertificatesByUserIdQuerySelections
import com.solmerix.skillshareapi.graphql.type.CertificatesByUserIdInput
import java.net.URI
import java.util.Date

/**
 * Get the list of certificates for a given user.
 */
public class CertificatesByUserIdQuery(
  public val input: CertificatesByUserIdInput,
) : Query<CertificatesByUserIdQuery.Data> {
  override fun adapter(): ObjectAdapter<CertificatesByUserIdQuery.Data> =
      (CertificatesByUserIdQuery_ResponseAdapter.Data).obj()

  /**
   * ${'$'} yields a literal dollar sign, so $input reaches the server as a GraphQL variable rather
   * than a Kotlin template. The fields before the inline fragment are selected on every node,
   * whatever its type.
   */
  override fun document(): String =
      "query CertificatesByUserId(${'$'}input: CertificatesByUserIdInput!) { certificatesByUserId(input: ${'$'}input) { edges { node { __typename id imageUrl issuedAt key sku ... on CompleteClassAndProjectCertificate { class { teacher { name id } } recipient { id } } } } } }"

  /**
   * Matches the operation name written in document(), "CertificatesByUserId".
   */
  override fun name(): String = "CertificatesByUserId"

  /**
   * Identifies the operation text in document(). Keep the two in step whenever that text changes.
   */
  override fun id(): String = "25f585edf519b47d1a9aa188da43a03587743d0d2d176743f8d03da8cc818b42"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes input as the $input variable, which the document declares non-null.
    CertificatesByUserIdQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The root is named "data" with the schema's Query type, matching the top level of a GraphQL
   * response.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.solmerix.skillshareapi.graphql.type.Query.type
  ).selections(CertificatesByUserIdQuerySelections.__root).build()

  // Two queries are equal when their inputs are, and then share one hash code.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CertificatesByUserIdQuery) return false
    return input == other.input
  }

  override fun hashCode(): Int {
    return input.hashCode()
  }

  override fun toString(): String = "CertificatesByUserIdQuery(input=$input)"

  public companion object

  /**
   * @param certificatesByUserId Get the list of certificates for a given user.
   */
  public data class Data(
    public val certificatesByUserId: CertificatesByUserId,
  ) : Query.Data {
    /**
     * Get the list of certificates for a given user.
     *
     * @param edges Connection of certificates edges for the user.
     */
    public data class CertificatesByUserId(
      public val edges: List<Edge?>?,
    ) {
      /**
       * @param node The certificate at the end of the edge.
       */
      public data class Edge(
        public val node: Node?,
      ) {
        /**
         * A node is either the complete-certificate variant or OtherNode, chosen by __typename.
         * Either way it carries the fields shared by all nodes.
         */
        public interface Node {
          public companion object
        }

        /**
         * A complete class or project certificate.
         *
         * @param class The class this certificate was earned from, if any.
         * @param recipient The recipient of this certificate.
         */
        public data class CompleteClassAndProjectCertificateNode(
          public val __typename: String,
          public val id: String,
          public val imageUrl: URI,
          public val issuedAt: Date,
          public val key: String,
          public val sku: String,
          public val `class`: Class?,
          public val recipient: Recipient,
        ) : Node {
          /**
           * The class this certificate was earned from.
           *
           * @param teacher The user teaching this class
           */
          public data class Class(
            public val teacher: Teacher,
          ) {
            /**
             * The user teaching this class
             *
             * @param name The name associated with the user.
             * @param id The user's ID
             */
            public data class Teacher(
              public val name: String,
              public val id: String,
            )
          }

          /**
           * The recipient of this certificate.
           *
           * @param id The ID of the user
           */
          public data class Recipient(
            public val id: String,
          )
        }

        /**
         * Used for any __typename other than CompleteClassAndProjectCertificate. It has the common
         * fields, but no class or recipient, since those are selected only inside that fragment.
         */
        public data class OtherNode(
          public val __typename: String,
          public val id: String,
          public val imageUrl: URI,
          public val issuedAt: Date,
          public val key: String,
          public val sku: String,
        ) : Node
      }
    }
  }
}
