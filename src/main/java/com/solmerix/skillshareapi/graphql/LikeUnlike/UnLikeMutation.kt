/*
 * Describes the UnLike GraphQL mutation. The UnlikeInput given at construction is serialized by
 * the variables adapter as $input, and the fixed document, id and name go to Apollo as they are.
 * The reply is parsed by the response adapter into Data, whose nesting follows the document.
 */
package com.solmerix.skillshareapi.graphql.LikeUnlike

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.LikeUnlike.adapter.UnLikeMutation_ResponseAdapter
import com.solmerix.skillshareapi.graphql.LikeUnlike.adapter.UnLikeMutation_VariablesAdapter
import com.solmerix.skillshareapi.graphql.LikeUnlike.selections.UnLikeMutationSelections
import com.solmerix.skillshareapi.graphql.type.UnlikeInput

data class UnLikeMutation(
  val input: UnlikeInput
) : Mutation<UnLikeMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UnLikeMutation_VariablesAdapter().toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): ObjectAdapter<Data> = UnLikeMutation_ResponseAdapter.Data.instance.obj()

  /**
   * Describes the reply as a tree: its root is a field called "data" of the schema's Mutation
   * type, and its children are the unlike selections.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder(
        name = "data", 
        type = com.solmerix.skillshareapi.graphql.type.Mutation.type
    ).selections(UnLikeMutationSelections.unlikeSelections).build()
  }

  /**
   * unlike and likeable are non-null, while clientMutationId may be null; likeCount is whatever
   * the server returns for the item in its reply.
   */
  data class Data(
    val unlike: Unlike
  ) : Mutation.Data {
    data class Unlike(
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
        "264ee25c539edf0a04c8554a15c684e5bd63a69501ef610bc98fc0bd37b24be8"

    /**
     * The escaped dollar sign stops Kotlin string templating, so $input stays a GraphQL variable.
     */
    val OPERATION_DOCUMENT: String =
        "mutation UnLike(\$input: UnlikeInput!) { unlike(input: \$input) { clientMutationId likeable { likeCount } } }"

    val OPERATION_NAME: String = "UnLike"
  }
}
