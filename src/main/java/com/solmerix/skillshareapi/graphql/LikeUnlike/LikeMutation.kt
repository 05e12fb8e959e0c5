/*
 * Describes the Like GraphQL mutation for Apollo. It holds the LikeInput variable and hands Apollo
 * the fixed document text, id and name. The variable is written through the generated variables
 * adapter, and the reply is read by the response adapter into nested Data classes that follow the
 * document's selection set.
 */
package com.solmerix.skillshareapi.graphql.LikeUnlike

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.LikeUnlike.adapter.LikeMutation_ResponseAdapter
import com.solmerix.skillshareapi.graphql.LikeUnlike.adapter.LikeMutation_VariablesAdapter
import com.solmerix.skillshareapi.graphql.LikeUnlike.selections.LikeMutationSelections
import com.solmerix.skillshareapi.graphql.type.LikeInput

data class LikeMutation(
  val input: LikeInput
) : Mutation<LikeMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    LikeMutation_VariablesAdapter().toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): ObjectAdapter<Data> = LikeMutation_ResponseAdapter.Data.instance.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
        name = "data", 
        type = com.solmerix.skillshareapi.graphql.type.Mutation.type
    ).selections(LikeMutationSelections.likeSelections).build()
  }

  /**
   * Mirrors the selection set: like and likeable are non-null, clientMutationId may be null, and
   * likeCount is the count the server sends back in the reply.
   */
  data class Data(
    val like: Like
  ) : Mutation.Data {
    data class Like(
      val clientMutationId: String?,
      val likeable: Likeable
    ) {
      data class Likeable(
        val likeCount: Int
      )
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "70ab9b5bc851045fa0eb751d832a60a01c823f12d836aea5467169a7de912a4b"

    /**
     * The backslash keeps Kotlin from reading $input as a string template, so the literal GraphQL
     * variable reaches the server.
     */
    val OPERATION_DOCUMENT: String =
        "mutation Like(\$input: LikeInput!) { like(input: \$input) { clientMutationId likeable { likeCount } } }"

    val OPERATION_NAME: String = "Like"
  }
}
