/*
 * Defines the CreateLog mutation, which sends one LogsInput and reads back only the __typename of
 * the logs payload. serializeVariables writes that input under the name the document's $input
 * variable uses. adapter() parses the response through the private DataAdapter, which hands the
 * logs object to LogsAdapter. rootSelections repeats the document's field tree in compiled form
 * for Apollo, so the text and the selections have to describe the same fields.
 */
package com.solmerix.skillshareapi.graphql.logging

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.LogsInput
import com.solmerix.skillshareapi.graphql.type.LogsPayload
import com.solmerix.skillshareapi.graphql.type.adapter.LogsInput_InputAdapter

/**
 * Sends a batch of log records. Only the payload's __typename is read back.
 */
data class CreateLogMutation(
    val input: LogsInput
) : Mutation<CreateLogMutation.Data> {

    /**
     * The id is the same string as the operation name.
     */
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        // The field name must match the document's $input variable; obj() wraps the input adapter
        // so the LogsInput is written as one JSON object.
        LogsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, input)
    }

    override fun adapter(): ObjectAdapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = com.solmerix.skillshareapi.graphql.type.Mutation.type
    )
        .selections(rootSelections)
        .build()

    /**
     * logs is nullable, so a response where logs is null yields a Data with logs set to null.
     */
    data class Data(
        val logs: Logs?
    ) : Mutation.Data {
        data class Logs(
            val __typename: String
        )
    }

    private object DataAdapter : Adapter<Data> {
        private val RESPONSE_NAMES = listOf("logs")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var logs: Data.Logs? = null
            // The loop keeps reading while selectName matches logs and stops on any other index; a
            // response without logs therefore gives Data(null).
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // nullable() lets a JSON null produce logs = null instead of failing.
                    0 -> logs = LogsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return Data(logs)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name("logs")
            LogsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.logs)
        }
    }

    private object LogsAdapter : Adapter<Data.Logs> {
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data.Logs {
            var typename: String? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // When the response omits __typename, the schema type name of LogsPayload is used
            // instead, so Logs always gets a non-null name.
            return Data.Logs(typename ?: LogsPayload.type.name)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data.Logs) {
            writer.name("__typename")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        }
    }

    companion object {
        const val OPERATION_ID: String = "CreateLog"

        /**
         * The input is declared required (LogsInput!), which matches the non-null input property
         * that serializeVariables always writes.
         */
        const val OPERATION_DOCUMENT: String =
            "mutation CreateLog(${'$'}input: LogsInput!) { logs(input: ${'$'}input) { __typename } }"

        const val OPERATION_NAME: String = "CreateLog"

        /**
         * Mirrors the document: the logs field of type LogsPayload takes its input argument from
         * the variable named input and selects a non-null __typename.
         */
        private val rootSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                name = "logs",
                type = LogsPayload.type
            ).arguments(listOf(
                CompiledArgument.Builder(
                    name = "input",
                    value = CompiledVariable("input")
                ).build()
            )).selections(listOf(
                CompiledField.Builder(
                    name = "__typename",
                    type = CompiledNotNullType(GraphQLString.type)
                ).build()
            )).build()
        )
    }
}
