package com.solmerix.skillshareapi.graphql.rewards

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.fragment.BaseBadge
import com.solmerix.skillshareapi.graphql.rewards.adapter.BadgesByUserIdQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.rewards.selections.BadgesByUserIdQuerySelections
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillshareapi.graphql.type.BadgeStatus
import java.net.URI
import java.util.ArrayList
import java.util.Date

/**
 * Takes no arguments, so every instance is interchangeable and equals() treats any two as equal.
 */
class BadgesByUserIdQuery : Query<BadgesByUserIdQuery.Data> {
    data class Data(
        val badgesByUserId: BadgesByUserId,
    ) : Query.Data {
        /**
         * Both edges and each edge's node may be null, so readers must handle either being
         * missing.
         */
        data class BadgesByUserId(
            val edges: List<Edge>?,
        ) {
            data class Edge(
                val node: Node?,
            ) {
                /**
                 * Each implementation matches one __typename. The three named ones add the fields
                 * of their inline fragment in document().
                 */
                sealed interface Node : BaseBadge {
                    /**
                     * Every node type has its own Graphic class, so code that handles graphics
                     * from any node works through this interface.
                     */
                    sealed interface Graphic : com.solmerix.skillshareapi.graphql.fragment.Graphic, BaseBadge.Graphic {
                        companion object
                    }

                    companion object
                }
                
                data class LifetimeBadgeNode(
                    val count: Int,
                    override val status: BadgeStatus,
                    val __typename: String,
                    override val id: String,
                    override val title: String,
                    override val key: String,
                    override val description: String,
                    override val graphics: ArrayList<Graphic>,
                ) : Node, BaseBadge {
                    // Fields are hashed and printed in fragment order, not constructor order.
                    override fun hashCode(): Int {
                        var result = __typename.hashCode()
                        result = 31 * result + id.hashCode()
                        result = 31 * result + title.hashCode()
                        result = 31 * result + key.hashCode()
                        result = 31 * result + description.hashCode()
                        result = 31 * result + status.hashCode()
                        result = 31 * result + graphics.hashCode()
                        // An Int is its own hash, so count is added directly. Sums that overflow
                        // wrap around silently.
                        result = 31 * result + count
                        return result
                    }

                    override fun toString(): String =
                        "LifetimeBadgeNode(__typename=$__typename, id=$id, title=$title, key=$key, " +
                            "description=$description, status=$status, graphics=$graphics, count=$count)"

                    data class Graphic(
                        val __typename: String,
                        override val type: BadgeGraphicType,
                        override val url: URI,
                    ) : com.solmerix.skillshareapi.graphql.fragment.Graphic, Node.Graphic, BaseBadge.Graphic {
                        companion object
                    }
                }
                
                /**
                 * completedAt and progress are both nullable, so a badge may have either, both or
                 * neither.
                 */
                data class MilestoneBadgeNode(
                    val __typename: String,
                    override val id: String,
                    override val title: String,
                    override val key: String,
                    override val description: String,
                    override val status: BadgeStatus,
                    override val graphics: ArrayList<Graphic>,
                    val completedAt: Date?,
                    val progress: Progress?,
                ) : Node, BaseBadge {
                    data class Graphic(
                        val __typename: String,
                        override val type: BadgeGraphicType,
                        override val url: URI,
                    ) : com.solmerix.skillshareapi.graphql.fragment.Graphic, Node.Graphic, BaseBadge.Graphic {
                        companion object
                    }
                    
                    /**
                     * These are the raw total and completed counts. No ratio is stored, and
                     * completed is not checked against total.
                     */
                    data class Progress(
                        val total: Int,
                        val completed: Int,
                    )
                }
                
                data class CommunityBadgeNode(
                    val __typename: String,
                    override val id: String,
                    override val title: String,
                    override val key: String,
                    override val description: String,
                    override val status: BadgeStatus,
                    override val graphics: ArrayList<Graphic>,
                    val completedAt: Date?,
                ) : Node, BaseBadge {
                    data class Graphic(
                        val __typename: String,
                        override val type: BadgeGraphicType,
                        override val url: URI,
                    ) : com.solmerix.skillshareapi.graphql.fragment.Graphic, Node.Graphic, BaseBadge.Graphic {
                        companion object
                    }
                }

                /**
                 * Holds only the BaseBadge fields. It matches a __typename that none of the three
                 * inline fragments in document() select.
                 */
                data class OtherNode(
                    override val status: BadgeStatus,
                    val __typename: String,
                    override val id: String,
                    override val title: String,
                    override val key: String,
                    override val description: String,
                    override val graphics: ArrayList<Graphic>,
                ) : Node, BaseBadge {
                    // Fields are hashed and printed in fragment order, not constructor order.
                    override fun hashCode(): Int {
                        var result = __typename.hashCode()
                        result = 31 * result + id.hashCode()
                        result = 31 * result + title.hashCode()
                        result = 31 * result + key.hashCode()
                        result = 31 * result + description.hashCode()
                        result = 31 * result + status.hashCode()
                        result = 31 * result + graphics.hashCode()
                        return result
                    }

                    override fun toString(): String =
                        "OtherNode(__typename=$__typename, id=$id, title=$title, key=$key, " +
                            "description=$description, status=$status, graphics=$graphics)"

                    data class Graphic(
                        val __typename: String,
                        override val type: BadgeGraphicType,
                        override val url: URI,
                    ) : com.solmerix.skillshareapi.graphql.fragment.Graphic, Node.Graphic, BaseBadge.Graphic {
                        companion object
                    }
                }
            }
        }
    }

    /**
     * A fixed identifier for this operation. It is kept beside document() and must change whenever
     * the query text does.
     */
    override fun id(): String = "1f610dffbd8de1833971a7f8fb31fe31761c26c00d98d49934756c17e8ab7cb0"

    override fun name(): String = "BadgesByUserId"

    /**
     * The dollar signs are escaped so Kotlin does not interpolate them. The BaseBadge and Graphic
     * fragments are appended after the operation. The text must select the same fields that the
     * selections and response adapter expect.
     */
    override fun document(): String =
        "query BadgesByUserId(\$input: BadgesByUserIdInput) { badgesByUserId(input: \$input) { edges { node { __typename ...BaseBadge ... on LifetimeBadge { count } ... on MilestoneBadge { completedAt progress { total completed } } ... on CommunityBadge { completedAt } } } } }  fragment Graphic on BadgeGraphic { type url }  fragment BaseBadge on Badge { id title key description status graphics { __typename ...Graphic } }"

    /**
     * The root is named "data" and typed as the schema Query. Its selections come from the
     * generated selection set, not from parsing document().
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = com.solmerix.skillshareapi.graphql.type.Query.type
        )
            .selections(selections = BadgesByUserIdQuerySelections.data_selections)
            .build()

    /**
     * The response adapter reads only the fields selected above and builds the matching node
     * subclass.
     */
    override fun adapter(): ObjectAdapter<Data> = BadgesByUserIdQuery_ResponseAdapter.Data.obj()

    // No variables are written.
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is BadgesByUserIdQuery
    }

    // All instances are equal, so they share one hash.
    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = "BadgesByUserIdQuery(input=null)"

    companion object
}
