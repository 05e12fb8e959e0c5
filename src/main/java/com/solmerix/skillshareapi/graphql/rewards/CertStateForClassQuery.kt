package com.solmerix.skillshareapi.graphql.rewards

import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.rewards.adapter.CertStateForClassQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.rewards.adapter.CertStateForClassQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.rewards.selections.CertStateForClassQuerySelections
import com.solmerix.skillshareapi.graphql.type.CertificateSourceType
import com.solmerix.skillshareapi.graphql.type.CertificateStatus
import java.util.Date

/**
 * Get the certificate state given the class. If the certificate hasn't been earned yet, get the progress state
 */
data class CertStateForClassQuery(
  val classId: String,
) : Query<CertStateForClassQuery.Data> {
  override fun adapter(): ObjectAdapter<Data> = (CertStateForClassQuery_ResponseAdapter.Data).obj()

  /**
   * The backslash keeps Kotlin from reading $classId as a string template, so the server receives
   * the literal GraphQL variable. Both inline fragments select recipient { id }, but only the
   * complete one carries issuedAt, sku, id and key.
   */
  override fun document(): String = "query CertStateForClass(\$classId: String!) { completeClassAndProjectCertificateByClassId(classId: \$classId) { __typename ... on CompleteClassAndProjectCertificate { issuedAt sku id key recipient { id } } ... on IncompleteCertificate { progress { status type } recipient { id } } } }"

  /**
   * Matches the operation name written in document(), "CertStateForClass".
   */
  override fun name(): String = "CertStateForClass"

  /**
   * Identifies the operation text in document(). Keep the two in step whenever that text changes.
   */
  override fun id(): String = "aab9c7693025a0c7dc748dbbaaaa1a6c27da1fbd0f52a6a17edae536f7e2573e"

  /**
   * Writes classId as the $classId variable. The document declares it String!, and the non-null
   * Kotlin type keeps that rule.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CertStateForClassQuery_VariablesAdapter().writeVariables(writer, customScalarAdapters, this)
  }

  /**
   * The root is named "data" with the schema's Query type, matching the top level of a GraphQL
   * response.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.solmerix.skillshareapi.graphql.type.Query.type
  ).selections(CertStateForClassQuerySelections.__certStateForClassQuery).build()

  companion object

  /**
   * @param completeClassAndProjectCertificateByClassId Get the user's certificate for the given class. If the user hasn't earned the certificate, return a progress state
   */
  data class Data(
    val completeClassAndProjectCertificateByClassId: CompleteClassAndProjectCertificateByClassId,
  ) : Query.Data {
    /**
     * Get the user's certificate for the given class. If the user hasn't earned the certificate, return a progress state
     */
    interface CompleteClassAndProjectCertificateByClassId {
      /**
       * A result is one of the three implementations below, chosen by __typename. Callers
       * branching on it need a case for the Other variant.
       */
      companion object
    }

    /**
     * A complete class or project certificate.
     *
     * @param issuedAt The time the certificate was issued
     * @param sku The SKU of the certificate
     * @param id The unique id of the certificate.
     * @param key A key uniquely identifying the certificate.
     * @param recipient The recipient of this certificate.
     */
    data class CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId(
      val __typename: String,
      val issuedAt: Date,
      val sku: String,
      val id: String,
      val key: String,
      val recipient: Recipient,
    ) : CompleteClassAndProjectCertificateByClassId {
      /**
       * The recipient of this certificate.
       *
       * @param id The ID of the user
       */
      data class Recipient(
        val id: String,
      )
    }

    /**
     * A certificate that has not been earned yet.
     *
     * @param progress The user's current progress state for this certificate.
     * @param recipient The recipient of this certificate.
     */
    data class IncompleteCertificateCompleteClassAndProjectCertificateByClassId(
      val __typename: String,
      val progress: List<Progress>,
      val recipient: Recipient,
    ) : CompleteClassAndProjectCertificateByClassId {
      /**
       * @param status The progress status of the certificate.
       * @param type The requirement type associated with the certificate.
       */
      data class Progress(
        val status: CertificateStatus,
        val type: CertificateSourceType,
      )

      /**
       * The recipient of this certificate.
       *
       * @param id The ID of the user
       */
      data class Recipient(
        val id: String,
      )
    }

    /**
     * Holds a result whose __typename matches neither inline fragment in document(). Only
     * __typename is selected for it.
     */
    data class OtherCompleteClassAndProjectCertificateByClassId(
      val __typename: String,
    ) : CompleteClassAndProjectCertificateByClassId
  }
}
