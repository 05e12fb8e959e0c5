/*
 * Describes, as a tree of compiled fields, what the query that fetches one class by its SKU
 * selects, along with each field's type and nullability. rootFields is the entry point: classBySKU
 * takes its sku argument from the variable of that name and selects classFields, which nests
 * attachmentFields under resources and viewerFields under viewer. Object properties are
 * initialized in declaration order, so each inner list is declared before the list that reads it;
 * moving one below its user would leave a null in the tree.
 */
package com.solmerix.skillshareapi.graphql.courses.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.Attachment
import com.solmerix.skillshareapi.graphql.type.ClassLevel
import com.solmerix.skillshareapi.graphql.type.ClassViewer
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.Class

public object ClassBySkuQuerySelections {
  public val attachmentFields: List<CompiledField> = listOf(
      CompiledField.Builder("title", GraphQLString.type.notNull()).build(),
      CompiledField.Builder("url", URL.urlType.notNull()).build(),
      CompiledField.Builder("formattedFileSize", GraphQLString.type.notNull()).build()
  )

  /**
   * completedDate has no notNull, so it may be null, and so may the viewer object that holds it.
   */
  public val viewerFields: List<CompiledField> = listOf(
      CompiledField.Builder("completedDate", DateTime.dateTimeScalar).build()
  )

  /**
   * resources is a non-null list of non-null attachments: it may be empty but may not contain null
   * items.
   */
  public val classFields: List<CompiledField> = listOf(
      CompiledField.Builder("description", GraphQLString.type.notNull()).build(),
      CompiledField.Builder("projectDescription", GraphQLString.type.notNull()).build(),
      CompiledField.Builder("reviewCount", GraphQLInt.type.notNull()).build(),
      CompiledField.Builder("level", ClassLevel.type.notNull()).build(),
      CompiledField.Builder("resources",
          Attachment.attachmentType.notNull().list().notNull()).selections(attachmentFields).build(),
      CompiledField.Builder("viewer", ClassViewer.classViewerType).selections(viewerFields).build()
  )

  /**
   * CompiledVariable refers to the sku variable by name, so renaming that variable means changing
   * this string too.
   */
  public val rootFields: List<CompiledField> = listOf(
      CompiledField.Builder("classBySKU", Class.classType.notNull()).arguments(listOf(
          CompiledArgument.Builder("sku", CompiledVariable("sku")).build()
      )).selections(classFields).build()
  )
}
