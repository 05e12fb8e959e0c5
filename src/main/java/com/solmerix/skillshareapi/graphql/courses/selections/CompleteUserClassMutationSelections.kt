/*
 * Describes the selection tree of the mutation that marks a class complete: completeUserClass, fed
 * by the input variable, returns a non-null payload whose completedClass carries id, sku and
 * title. The lists are declared innermost first because object properties initialize in order and
 * each outer list reads the one above it.
 */
package com.solmerix.skillshareapi.graphql.courses.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.CompleteUserClassPayload
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.Class

public object CompleteUserClassMutationSelections {
  public val classFields: List<CompiledField> = listOf(
      CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
      CompiledField.Builder("sku", GraphQLString.type.notNull()).build(),
      CompiledField.Builder("title", GraphQLString.type.notNull()).build()
  )

  public val completedClassFields: List<CompiledField> = listOf(
      CompiledField.Builder("completedClass", Class.classType.notNull()).selections(classFields).build()
  )

  /**
   * The argument value is the input variable rather than a literal, so it is filled in from the
   * operation's variables when the mutation is sent.
   */
  public val mutationFields: List<CompiledField> = listOf(
      CompiledField.Builder("completeUserClass",
          CompleteUserClassPayload.completeUserClassPayloadType.notNull()).arguments(listOf(
          CompiledArgument.Builder("input", CompiledVariable("input")).build()
      )).selections(completedClassFields).build()
  )
}
