/*
 * Describes the selection tree of the mutation that removes a saved class: unsaveUserClass takes
 * the input variable as its argument and returns a non-null payload whose unsavedClass carries id,
 * sku and title. These names match the keys that UnsaveUserClassMutation_ResponseAdapter reads,
 * and the inner lists precede the outer ones so that each exists before it is referenced.
 */
package com.solmerix.skillshareapi.graphql.courses.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.UnsaveUserClassPayload
import com.solmerix.skillshareapi.graphql.type.Class

public object UnsaveUserClassMutationSelections {
  /**
   * Changing this field list also means changing the RESPONSE_NAMES and when branches of the
   * UnsavedClass response adapter, which expect exactly id, sku and title.
   */
  public val classFields: List<CompiledField> = listOf(
      CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
      CompiledField.Builder("sku", GraphQLString.type.notNull()).build(),
      CompiledField.Builder("title", GraphQLString.type.notNull()).build()
  )

  public val unsavedClassFields: List<CompiledField> = listOf(
      CompiledField.Builder("unsavedClass", Class.classType.notNull()).selections(classFields).build()
  )

  public val mutationFields: List<CompiledField> = listOf(
      CompiledField.Builder("unsaveUserClass",
          UnsaveUserClassPayload.unsaveUserClassPayloadType.notNull()).arguments(listOf(
          CompiledArgument.Builder("input", CompiledVariable("input")).build()
      )).selections(unsavedClassFields).build()
  )
}
