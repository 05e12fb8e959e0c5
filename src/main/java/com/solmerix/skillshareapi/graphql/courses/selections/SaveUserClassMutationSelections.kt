/*
 * Describes the selection tree of the mutation that saves a class for the user: saveUserClass,
 * given the input variable as its argument, returns a non-null payload whose savedClass carries
 * id, sku and title. Inner lists come first because the object's properties initialize top to
 * bottom and each outer list uses the one before it.
 */
package com.solmerix.skillshareapi.graphql.courses.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.SaveUserClassPayload
import com.solmerix.skillshareapi.graphql.type.Class

public object SaveUserClassMutationSelections {
  public val classFields: List<CompiledField> = listOf(
      CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
      CompiledField.Builder("sku", GraphQLString.type.notNull()).build(),
      CompiledField.Builder("title", GraphQLString.type.notNull()).build()
  )

  public val savedClassFields: List<CompiledField> = listOf(
      CompiledField.Builder("savedClass", Class.classType.notNull()).selections(classFields).build()
  )

  /**
   * The string in CompiledVariable must equal the variable name under which the input value is
   * sent.
   */
  public val mutationFields: List<CompiledField> = listOf(
      CompiledField.Builder("saveUserClass", SaveUserClassPayload.type.notNull()).arguments(listOf(
          CompiledArgument.Builder("input", CompiledVariable("input")).build()
      )).selections(savedClassFields).build()
  )
}
