/*
 * Defines a GraphQL query that fetches, for one user id, the viewer's total minutes watched, that
 * user's lifetime badges and certificates, and the next reward, all in one request. The query
 * class gives Apollo the operation id, document text and name, the response adapter that builds
 * Data, and a root field tree of selections. serializeVariables writes userId through the
 * variables adapter when the request is sent. Data mirrors the shape of the document: fields the
 * schema allows to be null are nullable here, and polymorphic results are sealed interfaces with
 * companion cast helpers.
 */
package com.solmerix.skillshareapi.graphql.home

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.home.adapter.HomeUserStatsQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.home.adapter.HomeUserStatsQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.home.selections.HomeUserStatsQuerySelections
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillshareapi.graphql.type.BadgeStatus
import java.net.URI

/**
 * userId is the only variable; the document passes it to both badgesByUserId and
 * certificatesByUserId, so one value drives both lists.
 */
data class HomeUserStatsQuery(
    val userId: String,
) : Query<HomeUserStatsQuery.Data> {
    /**
     * Returns the fixed OPERATION_ID string, which the client can send to identify the operation
     * instead of its full text.
     */
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * obj() wraps the Data response adapter so it reads a JSON object; every parsed response
     * passes through it into Data.
     */
    override fun adapter(): ObjectAdapter<Data> = HomeUserStatsQuery_ResponseAdapter.Data.obj()

    /**
     * Describes the response as a field named data of the schema's Query type, using the same
     * selections as the document, so Apollo can walk the result without parsing the text.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = com.solmerix.skillshareapi.graphql.type.Query.type
    )
        .selections(HomeUserStatsQuerySelections.queryRootSelections)
        .build()

    /**
     * The query itself is passed to the adapter, which reads userId from it and writes it into the
     * variables JSON.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        HomeUserStatsQuery_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
    }

    /**
     * The four top-level fields are non-null, but nested values such as queryViewer.user and its
     * statistics can be null and must be checked.
     */
    data class Data(
        val queryViewer: QueryViewer,
        val badgesByUserId: BadgesByUserId,
        val certificatesByUserId: CertificatesByUserId,
        val nextReward: NextReward,
    ) : Query.Data {
        data class QueryViewer(
            val user: User?,
        ) {
            data class User(
                val statistics: Statistics?,
            ) {
                data class Statistics(
                    val totalMinutesWatched: Int,
                )
            }
        }

        /**
         * Both the edges list and each edge in it are nullable, so consumers need to skip nulls at
         * two levels before reaching a node.
         */
        data class BadgesByUserId(
            val edges: List<Edge?>?,
        ) {
            data class Edge(
                val node: Node?,
            ) {
                /**
                 * A node is LifetimeBadgeNode when the LifetimeBadge fragment applies; any other
                 * type arrives as OtherNode with only its __typename.
                 */
                sealed interface Node {
                    /**
                     * Companion of Node, holding the cast to its one selected kind.
                     */
                    companion object {
                        /**
                         * Yields null for OtherNode, so callers can filter badges with mapNotNull.
                         */
                        fun Node.asLifetimeBadge(): LifetimeBadgeNode? = this as? LifetimeBadgeNode
                    }
                }

                data class OtherNode(
                    val __typename: String,
                ) : Node

                data class LifetimeBadgeNode(
                    val __typename: String,
                    val count: Int,
                    val description: String,
                    val graphics: List<Graphic>,
                    val id: String,
                    val key: String,
                    val status: BadgeStatus,
                    val title: String,
                ) : Node {
                    data class Graphic(
                        val type: BadgeGraphicType,
                        val url: URI,
                    )
                }
            }
        }

        data class CertificatesByUserId(
            val edges: List<Edge?>?,
        ) {
            data class Edge(
                val node: Node?,
            ) {
                /**
                 * There is no type condition on certificate nodes, so a single concrete class
                 * holds all four selected fields.
                 */
                data class Node(
                    val __typename: String,
                    val id: String,
                    val key: String,
                    val imageUrl: URI,
                )
            }
        }

        /**
         * Each value is one of three fragment classes or OtherNextReward; because the interface is
         * sealed, a when over it can be exhaustive.
         */
        sealed interface NextReward {
            companion object {
                fun NextReward.asBadgeNextReward(): BadgeNextRewardNextReward? = this as? BadgeNextRewardNextReward

                fun NextReward.asMilestoneBadgeNextReward(): MilestoneBadgeNextRewardNextReward? =
                    this as? MilestoneBadgeNextRewardNextReward

                fun NextReward.asClassProjectCertificateNextReward(): ClassProjectCertificateNextRewardNextReward? =
                    this as? ClassProjectCertificateNextRewardNextReward
            }
        }

        data class OtherNextReward(
            val __typename: String,
        ) : NextReward

        data class BadgeNextRewardNextReward(
            val __typename: String,
            val graphic: Graphic,
            val key: String,
        ) : NextReward {
            data class Graphic(
                val type: BadgeGraphicType,
                val url: URI,
            )
        }

        data class MilestoneBadgeNextRewardNextReward(
            val __typename: String,
            val graphic: Graphic,
            val key: String,
            val progress: Progress,
            val title: String,
        ) : NextReward {
            data class Graphic(
                val type: BadgeGraphicType,
                val url: URI,
            )

            data class Progress(
                val completed: Int,
                val total: Int,
            )
        }

        data class ClassProjectCertificateNextRewardNextReward(
            val __typename: String,
            val `class`: Class,
            val graphic: Graphic,
            val key: String,
        ) : NextReward {
            data class Class(
                val id: String,
                val sku: String,
                val title: String,
                val teacher: Teacher,
            ) {
                data class Teacher(
                    val name: String,
                )
            }

            data class Graphic(
                val type: BadgeGraphicType,
                val url: URI,
            )
        }
    }

    companion object {
        const val OPERATION_ID: String = "c66709bc006b83c9c36968cb1a3c0b06bc8aa63589a2bad82977c44e717dcf2f"

        /**
         * ${'$'} produces a literal dollar sign, because a bare $userId inside a Kotlin string
         * would be read as a string template.
         */
        val OPERATION_DOCUMENT: String =
                "query HomeUserStats(${'$'}userId: String!) { queryViewer { user { statistics { totalMinutesWatched } } } badgesByUserId(input: { userId: ${'$'}userId } ) { edges { node { __typename ... on LifetimeBadge { count description graphics { type url } id key status title } } } } certificatesByUserId(input: { userId: ${'$'}userId } ) { edges { node { __typename id key imageUrl } } } nextReward { __typename ... on BadgeNextReward { graphic { type url } key } ... on MilestoneBadgeNextReward { graphic { type url } key progress { completed total } title } ... on ClassProjectCertificateNextReward { class { id sku title teacher { name } } graphic { type url } key } } }"

        val OPERATION_NAME: String = "HomeUserStats"
    }
}
