/*
 * Describes the BadgeByKey query to Apollo: its text, name, identifier, variables, and how its
 * JSON result maps into the nested Data classes. rootField links the query to the selection tree
 * in BadgeByKeyQuerySelections. adapter() reads responses through BadgeByKeyQuery_ResponseAdapter.
 * The class holds no key or sourceId, so every instance is alike for equality, hashing and
 * printing.
 */
package com.solmerix.skillshareapi.graphql.rewards

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.rewards.adapter.BadgeByKeyQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.rewards.selections.BadgeByKeyQuerySelections
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillshareapi.graphql.type.BadgeStatus
import java.net.URI

class BadgeByKeyQuery : Query<BadgeByKeyQuery.Data> {
    /**
     * The document declares key as required and sourceId as optional. The fields it selects,
     * __typename included, are the ones Data.BadgeByKey holds.
     */
    override fun document(): String =
        "query BadgeByKey(${'$'}key: BadgeKey!, ${'$'}sourceId: String) { badgeByKey(key: ${'$'}key, sourceId: ${'$'}sourceId) { __typename description graphics { type url } id key status title } }"

    override fun name(): String = "BadgeByKey"

    override fun id(): String = "1b54ffc2113154d8e80e65ae37a401e971347172f1bf2e93407ab08c34e8a908"

    override fun adapter(): ObjectAdapter<Data> = BadgeByKeyQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField  = CompiledField.Builder(
        name = "data",
        type = com.solmerix.skillshareapi.graphql.type.Query.type
    ).selections(BadgeByKeyQuerySelections.__badgeByKeyQuery).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("key")
        // No key value is held, so there is nothing to write for it.
        throw NullPointerException()
    }

    /**
     * Any two BadgeByKeyQuery instances compare equal, which keeps equals consistent with the
     * class-based hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is BadgeByKeyQuery
    }

    // No variable values are held to hash.
    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = "BadgeByKeyQuery(key=null, sourceId=null)"

    companion object

    /**
     * Every property here is non-nullable. graphics is a list of type and URL pairs, with url
     * typed as java.net.URI.
     */
    data class Data(
        val badgeByKey: BadgeByKey
    ) : Query.Data {
        data class BadgeByKey(
            val __typename: String,
            val description: String,
            val graphics: List<Graphic>,
            val id: String,
            val key: String,
            val status: BadgeStatus,
            val title: String
        ) {
            data class Graphic(
                val type: BadgeGraphicType,
                val url: URI
            )
        }
    }
}
