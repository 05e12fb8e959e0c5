/*
 * Describes the GraphQL mutation that unenrolls the current user from a learning path, carrying
 * its input together with the fixed id, text and name that the client sends. The client calls
 * serializeVariables to write the input and sends the document. It then reads the reply back
 * through the response adapter into Data, whose only field holds a nullable success flag. The
 * operation constants live in the companion object and are shared by every instance.
 */
package com.solmerix.skillshareapi.graphql.learningPaths

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.learningPaths.adapter.UnEnrollUserOnToLearningPathMutation_ResponseAdapter
import com.solmerix.skillshareapi.graphql.learningPaths.adapter.UnEnrollUserOnToLearningPathMutation_VariablesAdapter
import com.solmerix.skillshareapi.graphql.learningPaths.selections.UnEnrollUserOnToLearningPathMutationSelections
import com.solmerix.skillshareapi.graphql.type.UnenrollFromLearningPathInput

/**
 * Unenroll user on to a learning path.
 */
public data class UnEnrollUserOnToLearningPathMutation(
  public val input: UnenrollFromLearningPathInput,
) : Mutation<UnEnrollUserOnToLearningPathMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UnEnrollUserOnToLearningPathMutation_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  override fun adapter(): ObjectAdapter<Data> = UnEnrollUserOnToLearningPathMutation_ResponseAdapter.Data.obj()

  /**
   * Root field named data, typed as the schema's Mutation type, with selections that match the
   * fields in the document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data", 
    type = com.solmerix.skillshareapi.graphql.type.Mutation.type
  )
    .selections(UnEnrollUserOnToLearningPathMutationSelections.rootSelections)
    .build()

  /**
   * Both unenrollFromLearningPath and its success flag are nullable, so a reply can lack either
   * one.
   */
  public data class Data(
    public val unenrollFromLearningPath: UnenrollFromLearningPath?,
  ) : Mutation.Data {
    /**
     * @param success - Was the mutation successful?
     */
    public data class UnenrollFromLearningPath(
      public val success: Boolean?,
    )
  }

  public companion object {
    public const val OPERATION_ID: String =
        "20b4a37aab2dc8cf17a30ea3a01fd064471cd5c6654da2db362a503f8daeaf00"

    /**
     * ${'$'} puts a literal dollar sign into the string, which gives the $input variable in the
     * text that is sent.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation UnEnrollUserOnToLearningPath(${'$'}input: UnenrollFromLearningPathInput!) { unenrollFromLearningPath(input: ${'$'}input) { success } }"

    public val OPERATION_NAME: String = "UnEnrollUserOnToLearningPath"
  }
}
