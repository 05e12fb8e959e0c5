/*
 * Describes the ClassBySku GraphQL query for Apollo. Given a sku, it supplies the operation id,
 * text and name from its companion, writes the sku variable through
 * ClassBySkuQuery_VariablesAdapter, and parses the JSON reply through
 * ClassBySkuQuery_ResponseAdapter into the nested Data classes. rootField places the selections
 * from ClassBySkuQuerySelections under a data field of the schema Query type. The Data shape must
 * match those selections and the document text field for field.
 */
package com.solmerix.skillshareapi.graphql.courses

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.courses.adapter.ClassBySkuQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.courses.adapter.ClassBySkuQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.courses.selections.ClassBySkuQuerySelections
import com.solmerix.skillshareapi.graphql.type.ClassLevel

import java.net.URI
import java.util.Date

data class ClassBySkuQuery(
  val sku: String
) : Query<ClassBySkuQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      = ClassBySkuQuery_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)

  override fun adapter(): ObjectAdapter<Data> = ClassBySkuQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.solmerix.skillshareapi.graphql.type.Query.type
  ).selections(
    ClassBySkuQuerySelections.rootFields
  ).build()

  data class Data(
    val classBySKU: ClassBySKU
  ) : Query.Data {
    // Nullability follows the document: viewer and its completedDate may be absent, while every
    // other field is required. resources holds title, URI and size entries in an ArrayList.
    data class ClassBySKU(
      val description: String,
      val projectDescription: String,
      val reviewCount: Int,
      val level: ClassLevel,
      val resources: ArrayList<Resource>,
      val viewer: Viewer?
    ) {
      data class Resource(
        val title: String,
        val url: URI,
        val formattedFileSize: String
      )

      data class Viewer(
        val completedDate: Date?
      )
    }
  }

  companion object {
    const val OPERATION_ID: String = "17fcece225b27ecfd3d8123bcc8f579ac5e2bdbccad5760c0861bdf9b0ad2fbc"

    /**
     * ${'$'} inserts a literal dollar sign, since a bare $sku inside a Kotlin string would be read
     * as a template reference.
     */
    val OPERATION_DOCUMENT: String =
        "query ClassBySku(${'$'}sku: String!) { classBySKU(sku: ${'$'}sku) { description projectDescription reviewCount level resources { title url formattedFileSize } viewer { completedDate } } }"

    const val OPERATION_NAME: String = "ClassBySku"
  }
}
