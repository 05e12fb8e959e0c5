/*
 * Defines an Apollo GraphQL query that fetches a certificate's short share links for Facebook,
 * Twitter, LinkedIn and a generic link in one request, using four aliases of the same
 * certificateShortUrl field. The certificateId variable is written by the variables adapter. The
 * response adapter turns the reply into Data with one URI wrapper per alias. Apollo reads the id,
 * document and name to send the operation, and rootField supplies the selection tree matching the
 * document's aliases.
 */
package com.solmerix.skillshareapi.graphql.rewards

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.rewards.adapter.GetCertificateShortURLQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.rewards.adapter.GetCertificateShortURLQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.rewards.selections.GetCertificateShortURLQuerySelections
import java.net.URI

/**
 * As a data class, two queries with the same certificateId are equal and hash alike.
 */
data class GetCertificateShortURLQuery(
  val certificateId: String
) : Query<GetCertificateShortURLQuery.Data> {
  /**
   * The fixed id the client can send in place of the document text when persisted queries are
   * used.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes certificateId as the value of the $certificateId variable that all four aliases
    // share.
    GetCertificateShortURLQuery_VariablesAdapter.write(writer, customScalarAdapters, this) 
  }

  /**
   * obj() wraps the Data adapter so the surrounding JSON object is opened and closed around its
   * fields.
   */
  override fun adapter(): ObjectAdapter<Data> = GetCertificateShortURLQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = com.apollographql.apollo3.api.CompiledField.Builder(
      name = "data", 
      type = com.solmerix.skillshareapi.graphql.type.Query.type
) 
      .selections(GetCertificateShortURLQuerySelections.__certificateShortUrl)
      .build()

  /**
   * Each alias becomes its own non-null property; generic holds the link requested with
   * socialNetwork null.
   */
  data class Data(
    val facebook: Facebook,
    val twitter: Twitter,
    val linkedin: Linkedin,
    val generic: Generic
  ) : Query.Data {
    data class Facebook(
      val url: URI
    )

    data class Twitter(
      val url: URI
    )

    data class Linkedin(
      val url: URI
    )

    data class Generic(
      val url: URI
    )
  }

  companion object {
    const val OPERATION_ID: String = "140ee4912c04e5bad2e42c57e658df538da9b66d77e6aa3b050369124496e005"

    /**
     * The dollar signs are escaped so Kotlin does not treat $certificateId as string
     * interpolation, and the four aliases differ only in socialNetwork, all with platform ANDROID.
     */
    val OPERATION_DOCUMENT: String = "query GetCertificateShortURL(\$certificateId: ID!) { facebook: certificateShortUrl(input: { certificateId: \$certificateId platform: ANDROID socialNetwork: FACEBOOK } ) { url } twitter: certificateShortUrl(input: { certificateId: \$certificateId platform: ANDROID socialNetwork: TWITTER } ) { url } linkedin: certificateShortUrl(input: { certificateId: \$certificateId platform: ANDROID socialNetwork: LINKEDIN } ) { url } generic: certificateShortUrl(input: { certificateId: \$certificateId platform: ANDROID socialNetwork: null } ) { url } }"

    val OPERATION_NAME: String = "GetCertificateShortURL"
  }
}
