/*
 * Converts the JSON response of the home user stats query into HomeUserStatsQuery.Data and writes
 * such a value back to JSON. There is one adapter object per level of the response, nested the
 * same way as the data classes. Each fromJson walks its JSON object field by field, fills nullable
 * locals, and on leaving the object builds the data class, with `!!` on the fields the query
 * requires. The two polymorphic levels, badge nodes and next rewards, first read `__typename` and
 * then pick the field list and the concrete class to build. Child objects are read and written
 * through `obj()` and, where the schema allows null, `nullable()`.
 */
package com.solmerix.skillshareapi.graphql.home.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.readTypename
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.home.HomeUserStatsQuery
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillshareapi.graphql.type.BadgeStatus
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.adapter.BadgeGraphicType_ResponseAdapter
import com.solmerix.skillshareapi.graphql.type.adapter.BadgeStatus_ResponseAdapter
import java.net.URI

/**
 * The holder object has no state of its own, so every adapter below is a stateless singleton that
 * can be shared between calls.
 */
object HomeUserStatsQuery_ResponseAdapter {

    /**
     * Root adapter; all four top-level fields are required, so a response missing any of them
     * fails here rather than producing a partial Data.
     */
    object Data : Adapter<HomeUserStatsQuery.Data> {
        /**
         * The position of each name is the branch number used in fromJson, so reordering this list
         * without renumbering the `when` branches would send fields to the wrong adapter.
         */
        private val RESPONSE_NAMES: List<String> = listOf(
            "queryViewer",
            "badgesByUserId",
            "certificatesByUserId",
            "nextReward"
        )

        /**
         * Reads the fields in whatever order the JSON gives them and then constructs Data once the
         * loop ends; for example
         * {"nextReward":…,"queryViewer":…,"badgesByUserId":…,"certificatesByUserId":…} yields
         * branches 3, 0, 1, 2 and then the final return.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeUserStatsQuery.Data {
            var queryViewer: HomeUserStatsQuery.Data.QueryViewer? = null
            var badgesByUserId: HomeUserStatsQuery.Data.BadgesByUserId? = null
            var certificatesByUserId: HomeUserStatsQuery.Data.CertificatesByUserId? = null
            var nextReward: HomeUserStatsQuery.Data.NextReward? = null
            // The loop only ends through the `else` branch's return, taken once selectName yields
            // a value other than 0 to 3; a required field still null at that point makes `!!`
            // throw a NullPointerException.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // `obj()` makes the child adapter consume the surrounding JSON object braces,
                    // so the child adapters themselves only deal with the fields inside.
                    0 -> queryViewer = QueryViewer.obj().fromJson(reader, customScalarAdapters)
                    1 -> badgesByUserId = BadgesByUserId.obj().fromJson(reader, customScalarAdapters)
                    2 -> certificatesByUserId = CertificatesByUserId.obj().fromJson(reader, customScalarAdapters)
                    3 -> nextReward = NextReward.obj().fromJson(reader, customScalarAdapters)
                    else -> return HomeUserStatsQuery.Data(queryViewer!!, badgesByUserId!!, certificatesByUserId!!,
                        nextReward!!
                    )
                }
            }
        }

        /**
         * Writes only name/value pairs; the braces of Data's own object are not opened or closed
         * here, while each child is wrapped by `obj()`, so the caller must already be inside an
         * object when calling this.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeUserStatsQuery.Data) {
            writer.name("queryViewer")
            QueryViewer.obj().toJson(writer, customScalarAdapters, value.queryViewer)
            writer.name("badgesByUserId")
            BadgesByUserId.obj().toJson(writer, customScalarAdapters, value.badgesByUserId)
            writer.name("certificatesByUserId")
            CertificatesByUserId.obj().toJson(writer, customScalarAdapters, value.certificatesByUserId)
            writer.name("nextReward")
            NextReward.obj().toJson(writer, customScalarAdapters, value.nextReward)
        }

        /**
         * Adapter for the viewer wrapper; its only field, the user, may be null in the response.
         */
        object QueryViewer : Adapter<HomeUserStatsQuery.Data.QueryViewer> {
            private val RESPONSE_NAMES: List<String> = listOf(
                "user"
            )

            /**
             * A missing or JSON-null `user` both leave the local null, and the constructor accepts
             * that.
             */
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeUserStatsQuery.Data.QueryViewer {
                var user: HomeUserStatsQuery.Data.QueryViewer.User? = null
                while (true) {
                    when (reader.selectName(RESPONSE_NAMES)) {
                        // `nullable()` returns null on a JSON null instead of handing the value to
                        // the User adapter, which could not build a User from it.
                        0 -> user = User.obj().nullable().fromJson(reader, customScalarAdapters)
                        else -> return HomeUserStatsQuery.Data.QueryViewer(user)
                    }
                }
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeUserStatsQuery.Data.QueryViewer) {
                writer.name("user")
                User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
            }

            /**
             * User level, holding only the optional statistics object.
             */
            object User : Adapter<HomeUserStatsQuery.Data.QueryViewer.User> {
                private val RESPONSE_NAMES: List<String> = listOf(
                    "statistics"
                )

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeUserStatsQuery.Data.QueryViewer.User {
                    var statistics: HomeUserStatsQuery.Data.QueryViewer.User.Statistics? = null
                    while (true) {
                        when (reader.selectName(RESPONSE_NAMES)) {
                            // As with user, a null statistics object is passed through rather than
                            // rejected.
                            0 -> statistics = Statistics.obj().nullable().fromJson(reader, customScalarAdapters)
                            else -> return HomeUserStatsQuery.Data.QueryViewer.User(statistics)
                        }
                    }
                }

                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeUserStatsQuery.Data.QueryViewer.User) {
                    writer.name("statistics")
                    Statistics.obj().nullable().toJson(writer, customScalarAdapters, value.statistics)
                }

                /**
                 * Innermost viewer level; its single count is required even though the levels
                 * above it are optional.
                 */
                object Statistics : Adapter<HomeUserStatsQuery.Data.QueryViewer.User.Statistics> {
                    private val RESPONSE_NAMES: List<String> = listOf(
                        "totalMinutesWatched"
                    )

                    /**
                     * If the statistics object is present but lacks totalMinutesWatched, `!!`
                     * throws when the object ends; the enclosing nullable levels do not soften
                     * that.
                     */
                    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeUserStatsQuery.Data.QueryViewer.User.Statistics {
                        var totalMinutesWatched: Int? = null
                        while (true) {
                            when (reader.selectName(RESPONSE_NAMES)) {
                                // IntAdapter reads a JSON number into an Int; a JSON null here
                                // would not be accepted because no nullable() wrapper is used.
                                0 -> totalMinutesWatched = IntAdapter.fromJson(reader, customScalarAdapters)
                                else -> return HomeUserStatsQuery.Data.QueryViewer.User.Statistics(totalMinutesWatched!!)
                            }
                        }
                    }

                    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeUserStatsQuery.Data.QueryViewer.User.Statistics) {
                        writer.name("totalMinutesWatched")
                        IntAdapter.toJson(writer, customScalarAdapters, value.totalMinutesWatched)
                    }
                }
            }
        }

        /**
         * Connection-style badge list: an optional list of optional edges, each wrapping an
         * optional node.
         */
        object BadgesByUserId : Adapter<HomeUserStatsQuery.Data.BadgesByUserId> {
            private val RESPONSE_NAMES: List<String> = listOf(
                "edges"
            )

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeUserStatsQuery.Data.BadgesByUserId {
                var edges: List<HomeUserStatsQuery.Data.BadgesByUserId.Edge?>? = null
                while (true) {
                    when (reader.selectName(RESPONSE_NAMES)) {
                        // Both the list and its elements are nullable, so `null`, `[]` and `[null,
                        // {"node":…}]` are all accepted; in the last case edges becomes a
                        // two-element list whose first entry is null.
                        0 -> edges = ListAdapter(Edge.obj().nullable()).nullable().fromJson(reader, customScalarAdapters)
                        else -> return HomeUserStatsQuery.Data.BadgesByUserId(edges)
                    }
                }
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeUserStatsQuery.Data.BadgesByUserId) {
                writer.name("edges")
                // The same wrapper chain as in fromJson is used so that a value read from JSON is
                // written back with the same null structure.
                ListAdapter(Edge.obj().nullable()).nullable().toJson(writer, customScalarAdapters, value.edges)
            }

            /**
             * Edge adapter; it only unwraps the `node` field.
             */
            object Edge : Adapter<HomeUserStatsQuery.Data.BadgesByUserId.Edge> {
                private val RESPONSE_NAMES: List<String> = listOf(
                    "node"
                )

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeUserStatsQuery.Data.BadgesByUserId.Edge {
                    var node: HomeUserStatsQuery.Data.BadgesByUserId.Edge.Node? = null
                    while (true) {
                        when (reader.selectName(RESPONSE_NAMES)) {
                            // A null node is allowed and yields an Edge whose node is null.
                            0 -> node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
                            else -> return HomeUserStatsQuery.Data.BadgesByUserId.Edge(node)
                        }
                    }
                }

                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeUserStatsQuery.Data.BadgesByUserId.Edge) {
                    writer.name("node")
                    Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
                }

                /**
                 * Polymorphic node adapter; the result is either a LifetimeBadgeNode or, for every
                 * other type name, an OtherNode.
                 */
                object Node : Adapter<HomeUserStatsQuery.Data.BadgesByUserId.Edge.Node> {
                    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                            HomeUserStatsQuery.Data.BadgesByUserId.Edge.Node {
                        // Picks the concrete node type from __typename; unknown types become OtherNode
                        var __typename: String = reader.readTypename()
                        // The branch depends only on the exact type-name string; any other value,
                        // including a type the query does not list, falls to the fallback branch.
                        when(__typename) {
                            "LifetimeBadge" -> {
                                // Locals for every LifetimeBadge field start null so the final
                                // return can tell which required fields never appeared.
                                var count: Int? = null
                                var status: BadgeStatus? = null
                                var description: String? = null
                                var graphics: List<HomeUserStatsQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode.Graphic>? = null
                                var id: String? = null
                                var key: String? = null
                                var title: String? = null
                                while (true) {
                                    // Branch numbers follow LifetimeBadgeNode.RESPONSE_NAMES, not
                                    // the order the locals are declared: status is index 6 and
                                    // title index 7, so both must change together.
                                    when (reader.selectName(LifetimeBadgeNode.RESPONSE_NAMES)) {
                                        // If `__typename` is met again inside the loop, the value
                                        // read there replaces the one obtained from readTypename.
                                        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                        1 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
                                        2 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                                        // The graphics list and its elements are both non-null, so
                                        // a null inside the array is not accepted here, unlike the
                                        // edges list above.
                                        3 -> graphics = ListAdapter(LifetimeBadgeNode.Graphic.obj()).fromJson(reader,
                                            customScalarAdapters)
                                        4 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                                        5 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                                        // Status is an enum decoded by its own adapter, so the
                                        // JSON string must be one that BadgeStatus_ResponseAdapter
                                        // accepts.
                                        6 -> status = BadgeStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                                        7 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                                        else -> return HomeUserStatsQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode(
                                        count = count!!,
                                        __typename = __typename,
                                        description = description!!,
                                        graphics = graphics!!,
                                        id = id!!,
                                        key = key!!,
                                        title = title!!,
                                        status = status!!,
                                    )
                                    }
                                }
                            }
                            else -> {
                                // Only `__typename` is listed for the fallback, so the loop runs
                                // while that field keeps matching and stops at the first other
                                // result; the node keeps nothing but its type name.
                                while (reader.selectName(OtherNode.RESPONSE_NAMES) == 0) {
                                    __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                }
                                // `__typename` here is the name read for the unknown type, so
                                // writing this node back reproduces it unchanged.
                                return HomeUserStatsQuery.Data.BadgesByUserId.Edge.OtherNode(
                                __typename = __typename,
                                )
                            }
                        }
                    }

                    /**
                     * Writes fields according to the runtime class of the node, mirroring the two
                     * cases fromJson can produce.
                     */
                    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                            HomeUserStatsQuery.Data.BadgesByUserId.Edge.Node) {
                        // The `when` has one branch for LifetimeBadgeNode and one for OtherNode; a
                        // value of any other Node subtype would write nothing.
                        when (value) {
                            is HomeUserStatsQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode -> {
                                // Fields are written in the same order as
                                // LifetimeBadgeNode.RESPONSE_NAMES, with `__typename` first.
                                writer.name("__typename")
                                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                                writer.name("count")
                                IntAdapter.toJson(writer, customScalarAdapters, value.count)
                                writer.name("description")
                                StringAdapter.toJson(writer, customScalarAdapters, value.description)
                                writer.name("graphics")
                                ListAdapter(LifetimeBadgeNode.Graphic.obj()).toJson(writer, customScalarAdapters,
                                    value.graphics)
                                writer.name("id")
                                StringAdapter.toJson(writer, customScalarAdapters, value.id)
                                writer.name("key")
                                StringAdapter.toJson(writer, customScalarAdapters, value.key)
                                writer.name("status")
                                BadgeStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
                                writer.name("title")
                                StringAdapter.toJson(writer, customScalarAdapters, value.title)
                            }
                            is HomeUserStatsQuery.Data.BadgesByUserId.Edge.OtherNode -> {
                                // For the fallback case only the type name is written, because
                                // that is all fromJson kept.
                                writer.name("__typename")
                                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                            }
                        }
                    }
                }

                /**
                 * Field list used only by the fallback branch of the node adapter.
                 */
                object OtherNode {
                    public val RESPONSE_NAMES: List<String> = listOf(
                        "__typename"
                    )
                }

                /**
                 * Field list shared by Node.fromJson for the "LifetimeBadge" case, plus the
                 * adapter for its graphics.
                 */
                object LifetimeBadgeNode {
                    /**
                     * Public because Node.fromJson, outside this object, uses it; the index of
                     * each entry is the branch number in that `when`.
                     */
                    public val RESPONSE_NAMES: List<String> = listOf(
                        "__typename",
                        "count",
                        "description",
                        "graphics",
                        "id",
                        "key",
                        "status",
                        "title"
                    )
                    /**
                     * Reads one badge image as a pair of enum type and URL; both are required.
                     */
                    object Graphic : Adapter<HomeUserStatsQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode.Graphic> {
                        private val RESPONSE_NAMES: List<String> = listOf(
                            "type",
                            "url"
                        )

                        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                                HomeUserStatsQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode.Graphic {
                            // Locals stay null until their fields are seen; if "type" or "url" is
                            // absent, the `!!` in the return throws.
                            var type: BadgeGraphicType? = null
                            var url: URI? = null
                            while (true) {
                                when (reader.selectName(RESPONSE_NAMES)) {
                                    // Decoded through the BadgeGraphicType enum adapter.
                                    0 -> type = BadgeGraphicType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                                    // `url` is a custom scalar, so its conversion to URI depends
                                    // on the adapter registered in customScalarAdapters for
                                    // URL.urlType; the same lookup is used when writing.
                                    1 -> url = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
                                    else -> return HomeUserStatsQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode.Graphic(
                                        type!!, url!!
                                    )
                                }
                            }
                        }

                        // Writes type before url, matching the order of RESPONSE_NAMES.
                        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                                HomeUserStatsQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode.Graphic) {
                            writer.name("type")
                            BadgeGraphicType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
                            writer.name("url")
                            customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, value.url)
                        }
                    }
                }
            }
        }

        /**
         * Certificate list with the same nullable list and edge shape as the badge list, but with
         * a single non-polymorphic node type.
         */
        object CertificatesByUserId : Adapter<HomeUserStatsQuery.Data.CertificatesByUserId> {
            private val RESPONSE_NAMES: List<String> = listOf(
                "edges"
            )

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeUserStatsQuery.Data.CertificatesByUserId {
                var edges: List<HomeUserStatsQuery.Data.CertificatesByUserId.Edge?>? = null
                while (true) {
                    when (reader.selectName(RESPONSE_NAMES)) {
                        // Accepts a null list, an empty list, or null elements inside it, in the
                        // same way as the badge edges.
                        0 -> edges = ListAdapter(Edge.obj().nullable()).nullable().fromJson(reader, customScalarAdapters)
                        else -> return HomeUserStatsQuery.Data.CertificatesByUserId(edges)
                    }
                }
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeUserStatsQuery.Data.CertificatesByUserId) {
                writer.name("edges")
                ListAdapter(Edge.obj().nullable()).nullable().toJson(writer, customScalarAdapters, value.edges)
            }

            /**
             * Edge adapter for certificates; it unwraps the optional `node` field only.
             */
            object Edge : Adapter<HomeUserStatsQuery.Data.CertificatesByUserId.Edge> {
                private val RESPONSE_NAMES: List<String> = listOf(
                    "node"
                )

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeUserStatsQuery.Data.CertificatesByUserId.Edge {
                    var node: HomeUserStatsQuery.Data.CertificatesByUserId.Edge.Node? = null
                    while (true) {
                        when (reader.selectName(RESPONSE_NAMES)) {
                            // A null node yields an Edge with node == null rather than an error.
                            0 -> node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
                            else -> return HomeUserStatsQuery.Data.CertificatesByUserId.Edge(node)
                        }
                    }
                }

                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeUserStatsQuery.Data.CertificatesByUserId.Edge) {
                    writer.name("node")
                    Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
                }

                /**
                 * Unlike the badge node, this node is not polymorphic: `__typename` is an ordinary
                 * required string field and does not select a class.
                 */
                object Node : Adapter<HomeUserStatsQuery.Data.CertificatesByUserId.Edge.Node> {
                    private val RESPONSE_NAMES: List<String> = listOf(
                        "__typename",
                        "id",
                        "key",
                        "imageUrl"
                    )

                    /**
                     * All four fields are required; the return throws through `!!` if any of them
                     * is missing when the object ends.
                     */
                    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                            HomeUserStatsQuery.Data.CertificatesByUserId.Edge.Node {
                        var __typename: String? = null
                        var id: String? = null
                        var key: String? = null
                        var imageUrl: URI? = null
                        while (true) {
                            when (reader.selectName(RESPONSE_NAMES)) {
                                // `__typename` is read like any other string here, since nothing
                                // branches on it.
                                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                                2 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                                // The image URL goes through the same custom scalar adapter lookup
                                // as the badge graphics.
                                3 -> imageUrl = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
                                else -> return HomeUserStatsQuery.Data.CertificatesByUserId.Edge.Node(
                                    __typename!!,
                                    id!!,
                                    key!!,
                                    imageUrl!!
                                )
                            }
                        }
                    }

                    /**
                     * Writes the four fields in RESPONSE_NAMES order so that a written node can be
                     * read back by fromJson.
                     */
                    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                            HomeUserStatsQuery.Data.CertificatesByUserId.Edge.Node) {
                        writer.name("__typename")
                        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                        writer.name("id")
                        StringAdapter.toJson(writer, customScalarAdapters, value.id)
                        writer.name("key")
                        StringAdapter.toJson(writer, customScalarAdapters, value.key)
                        writer.name("imageUrl")
                        customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, value.imageUrl)
                    }
                }
            }
        }

        /**
         * Polymorphic adapter for the next reward; three known type names each have their own
         * field list and class, and any other name becomes OtherNextReward.
         */
        object NextReward : Adapter<HomeUserStatsQuery.Data.NextReward> {
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                    HomeUserStatsQuery.Data.NextReward {
                // Picks the concrete reward type from __typename; unknown types become OtherNextReward
                var __typename: String = reader.readTypename()
                // Matching is on the exact type-name string; for example "BadgeNextReward" reads
                // only graphic and key, while "MilestoneBadgeNextReward" also needs progress and
                // title.
                when(__typename) {
                    "MilestoneBadgeNextReward" -> {
                        // Milestone case: four required fields besides the type name.
                        var graphic: HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward.Graphic? = null
                        var key: String? = null
                        var progress: HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward.Progress? = null
                        var title: String? = null
                        while (true) {
                            // Indices come from MilestoneBadgeNextRewardNextReward.RESPONSE_NAMES:
                            // 1 is graphic, 2 key, 3 progress and 4 title.
                            when (reader.selectName(MilestoneBadgeNextRewardNextReward.RESPONSE_NAMES)) {
                                // A `__typename` met inside the object overrides the value from
                                // readTypename, as in the badge node adapter.
                                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                // graphic and progress are not wrapped in nullable(), so a JSON
                                // null for either is not accepted.
                                1 -> graphic = MilestoneBadgeNextRewardNextReward.Graphic.obj().fromJson(reader,
                                    customScalarAdapters)
                                2 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                                3 -> progress = MilestoneBadgeNextRewardNextReward.Progress.obj().fromJson(reader,
                                    customScalarAdapters)
                                4 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                                else -> return HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward(
                                __typename = __typename,
                                graphic = graphic!!,
                                key = key!!,
                                progress = progress!!,
                                title = title!!,
                            )
                            }
                        }
                    }
                    "BadgeNextReward" -> {
                        // Plain badge case: only graphic and key, both required.
                        var graphic: HomeUserStatsQuery.Data.BadgeNextRewardNextReward.Graphic? = null
                        var key: String? = null
                        while (true) {
                            // Uses BadgeNextRewardNextReward.RESPONSE_NAMES, where 1 is graphic
                            // and 2 is key.
                            when (reader.selectName(BadgeNextRewardNextReward.RESPONSE_NAMES)) {
                                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                1 -> graphic = BadgeNextRewardNextReward.Graphic.obj().fromJson(reader,
                                    customScalarAdapters)
                                2 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                                else -> return HomeUserStatsQuery.Data.BadgeNextRewardNextReward(
                                __typename = __typename,
                                graphic = graphic!!,
                                key = key!!,
                            )
                            }
                        }
                    }
                    "ClassProjectCertificateNextReward" -> {
                        // `class` is a Kotlin keyword, so the local and the constructor parameter
                        // are written in backticks; the JSON name is the plain string "class".
                        var `class`: HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Class? = null
                        var graphic: HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Graphic? = null
                        var key: String? = null
                        while (true) {
                            // Indices come from
                            // ClassProjectCertificateNextRewardNextReward.RESPONSE_NAMES: 1 is
                            // class, 2 graphic and 3 key.
                            when (reader.selectName(ClassProjectCertificateNextRewardNextReward.RESPONSE_NAMES)) {
                                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                // The class object is read through its own adapter, which in turn
                                // requires its nested teacher.
                                1 -> `class` = ClassProjectCertificateNextRewardNextReward.Class.obj().fromJson(
                                    reader, customScalarAdapters)
                                2 -> graphic = ClassProjectCertificateNextRewardNextReward.Graphic.obj().fromJson(
                                    reader, customScalarAdapters)
                                3 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                                else -> return HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward(
                                __typename = __typename,
                                `class` = `class`!!,
                                graphic = graphic!!,
                                key = key!!,
                            )
                            }
                        }
                    }
                    else -> {
                        // Keeps reading while the next listed field is `__typename`, so an unknown
                        // reward type is reduced to its type name alone.
                        while (reader.selectName(OtherNextReward.RESPONSE_NAMES) == 0) {
                            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                        }
                        // Built even for type names this query does not know about, so a new
                        // reward type does not make the whole response fail.
                        return HomeUserStatsQuery.Data.OtherNextReward(
                        __typename = __typename,
                        )
                    }
                }
            }

            /**
             * Writes fields according to the runtime class; the branch order differs from
             * fromJson, but each branch writes its fields in the order of its own RESPONSE_NAMES.
             */
            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                    HomeUserStatsQuery.Data.NextReward) {
                // The `when` has branches for the four concrete classes; a value of any other
                // NextReward subtype would write nothing.
                when (value) {
                    is HomeUserStatsQuery.Data.BadgeNextRewardNextReward -> {
                        writer.name("__typename")
                        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                        writer.name("graphic")
                        BadgeNextRewardNextReward.Graphic.obj().toJson(writer, customScalarAdapters, value.graphic)
                        writer.name("key")
                        StringAdapter.toJson(writer, customScalarAdapters, value.key)
                    }
                    is HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward -> {
                        writer.name("__typename")
                        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                        writer.name("graphic")
                        MilestoneBadgeNextRewardNextReward.Graphic.obj().toJson(writer, customScalarAdapters,
                            value.graphic)
                        writer.name("key")
                        StringAdapter.toJson(writer, customScalarAdapters, value.key)
                        writer.name("progress")
                        MilestoneBadgeNextRewardNextReward.Progress.obj().toJson(writer, customScalarAdapters,
                            value.progress)
                        writer.name("title")
                        StringAdapter.toJson(writer, customScalarAdapters, value.title)
                    }
                    is HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward -> {
                        writer.name("__typename")
                        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                        // The field is written under the plain name "class", while the property
                        // itself needs backticks.
                        writer.name("class")
                        ClassProjectCertificateNextRewardNextReward.Class.obj().toJson(writer, customScalarAdapters,
                            value.`class`)
                        writer.name("graphic")
                        ClassProjectCertificateNextRewardNextReward.Graphic.obj().toJson(writer,
                            customScalarAdapters, value.graphic)
                        writer.name("key")
                        StringAdapter.toJson(writer, customScalarAdapters, value.key)
                    }
                    is HomeUserStatsQuery.Data.OtherNextReward -> {
                        // Only the type name is written for the fallback, which matches what
                        // fromJson stored.
                        writer.name("__typename")
                        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                    }
                }
            }
        }

        /**
         * Field list used by the fallback branch of NextReward.fromJson.
         */
        object OtherNextReward {
            public val RESPONSE_NAMES: List<String> = listOf(
                "__typename"
            )
        }

        /**
         * Field list and graphic adapter for the plain badge reward; the list is public because
         * NextReward.fromJson uses it.
         */
        object BadgeNextRewardNextReward {
            public val RESPONSE_NAMES: List<String> = listOf(
                "__typename",
                "graphic",
                "key"
            )
            /**
             * Same type/url shape and rules as the lifetime badge graphic, but it builds the class
             * nested under the badge reward.
             */
            object Graphic : Adapter<HomeUserStatsQuery.Data.BadgeNextRewardNextReward.Graphic> {
                private val RESPONSE_NAMES: List<String> = listOf(
                    "type",
                    "url"
                )

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                        HomeUserStatsQuery.Data.BadgeNextRewardNextReward.Graphic {
                    // Both locals must be filled before the object ends, or the `!!` in the return
                    // throws.
                    var type: BadgeGraphicType? = null
                    var url: URI? = null
                    while (true) {
                        when (reader.selectName(RESPONSE_NAMES)) {
                            0 -> type = BadgeGraphicType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                            // The URL custom scalar is converted by whatever adapter
                            // customScalarAdapters holds for URL.urlType.
                            1 -> url = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
                            else -> return HomeUserStatsQuery.Data.BadgeNextRewardNextReward.Graphic(type!!, url!!)
                        }
                    }
                }

                // Writes type then url, the same order in which RESPONSE_NAMES lists them.
                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                        HomeUserStatsQuery.Data.BadgeNextRewardNextReward.Graphic) {
                    writer.name("type")
                    BadgeGraphicType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
                    writer.name("url")
                    customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, value.url)
                }
            }
        }

        /**
         * Field list and child adapters for the milestone reward; index 0 is `__typename`,
         * followed by graphic, key, progress and title.
         */
        object MilestoneBadgeNextRewardNextReward {
            public val RESPONSE_NAMES: List<String> = listOf(
                "__typename",
                "graphic",
                "key",
                "progress",
                "title"
            )
            /**
             * Graphic adapter for milestone rewards; it has the same two required fields and the
             * same custom scalar lookup for url.
             */
            object Graphic : Adapter<HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward.Graphic> {
                private val RESPONSE_NAMES: List<String> = listOf(
                    "type",
                    "url"
                )

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                        HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward.Graphic {
                    var type: BadgeGraphicType? = null
                    var url: URI? = null
                    while (true) {
                        when (reader.selectName(RESPONSE_NAMES)) {
                            // Decoded through the BadgeGraphicType enum adapter, as in the other
                            // graphic adapters.
                            0 -> type = BadgeGraphicType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                            1 -> url = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
                            else -> return HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward.Graphic(type!!, url!!)
                        }
                    }
                }

                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                        HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward.Graphic) {
                    writer.name("type")
                    BadgeGraphicType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
                    writer.name("url")
                    customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, value.url)
                }
            }

            /**
             * Progress toward the milestone as two required integers; for example
             * {"completed":3,"total":5} gives Progress(3, 5).
             */
            object Progress : Adapter<HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward.Progress> {
                private val RESPONSE_NAMES: List<String> = listOf(
                    "completed",
                    "total"
                )

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                        HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward.Progress {
                    // Values are taken as the server sends them; nothing checks that completed is
                    // at most total or that either is non-negative.
                    var completed: Int? = null
                    var total: Int? = null
                    while (true) {
                        when (reader.selectName(RESPONSE_NAMES)) {
                            0 -> completed = IntAdapter.fromJson(reader, customScalarAdapters)
                            // The return passes completed before total, positionally, so that
                            // order must match the Progress constructor.
                            1 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
                            else -> return HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward.Progress(
                                completed!!,
                                total!!
                            )
                        }
                    }
                }

                /**
                 * Writes completed then total, the same order in which RESPONSE_NAMES lists them.
                 */
                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                        HomeUserStatsQuery.Data.MilestoneBadgeNextRewardNextReward.Progress) {
                    writer.name("completed")
                    IntAdapter.toJson(writer, customScalarAdapters, value.completed)
                    writer.name("total")
                    IntAdapter.toJson(writer, customScalarAdapters, value.total)
                }
            }
        }

        /**
         * Field list and child adapters for the class project certificate reward; its extra field
         * is the class being certified.
         */
        object ClassProjectCertificateNextRewardNextReward {
            public val RESPONSE_NAMES: List<String> = listOf(
                "__typename",
                "class",
                "graphic",
                "key"
            )
            /**
             * Class adapter; id, sku, title and teacher are all required.
             */
            object Class : Adapter<HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Class> {
                private val RESPONSE_NAMES: List<String> = listOf(
                    "id",
                    "sku",
                    "title",
                    "teacher"
                )

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                        HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Class {
                    var id: String? = null
                    var sku: String? = null
                    var title: String? = null
                    var teacher: HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Class.Teacher? = null
                    while (true) {
                        // Indices follow this adapter's own RESPONSE_NAMES (id, sku, title,
                        // teacher), which is a different list from the reward-level names.
                        when (reader.selectName(RESPONSE_NAMES)) {
                            0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                            1 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                            2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                            // teacher is read through its own object adapter; a JSON null would
                            // not be accepted because no nullable() wrapper is used.
                            3 -> teacher = Teacher.obj().fromJson(reader, customScalarAdapters)
                            else -> return HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Class(
                                id!!,
                                sku!!,
                                title!!,
                                teacher!!
                            )
                        }
                    }
                }

                // Writes the class fields in RESPONSE_NAMES order, with teacher last.
                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                        HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Class) {
                    writer.name("id")
                    StringAdapter.toJson(writer, customScalarAdapters, value.id)
                    writer.name("sku")
                    StringAdapter.toJson(writer, customScalarAdapters, value.sku)
                    writer.name("title")
                    StringAdapter.toJson(writer, customScalarAdapters, value.title)
                    writer.name("teacher")
                    Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
                }

                // Teacher adapter with a single required name.
                object Teacher : Adapter<HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Class.Teacher> {
                    private val RESPONSE_NAMES: List<String> = listOf(
                        "name"
                    )

                    /**
                     * If the teacher object has no name, `!!` throws once the object ends, which
                     * fails the whole class and reward above it.
                     */
                    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                            HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Class.Teacher {
                        var name: String? = null
                        while (true) {
                            when (reader.selectName(RESPONSE_NAMES)) {
                                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                                else -> return HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Class.Teacher(
                                    name!!
                                )
                            }
                        }
                    }

                    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                            HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Class.Teacher) {
                        writer.name("name")
                        StringAdapter.toJson(writer, customScalarAdapters, value.name)
                    }
                }
            }

            /**
             * Graphic adapter for certificate rewards; it has the same type/url shape and required
             * fields as the other graphic adapters.
             */
            object Graphic : Adapter<HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Graphic> {
                private val RESPONSE_NAMES: List<String> = listOf(
                    "type",
                    "url"
                )

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                        HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Graphic {
                    var type: BadgeGraphicType? = null
                    var url: URI? = null
                    while (true) {
                        when (reader.selectName(RESPONSE_NAMES)) {
                            0 -> type = BadgeGraphicType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                            // url uses the custom scalar adapter that customScalarAdapters holds
                            // for URL.urlType, as elsewhere in this file.
                            1 -> url = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
                            else -> return HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Graphic(
                                type!!,
                                url!!
                            )
                        }
                    }
                }

                /**
                 * Writes type then url, mirroring fromJson.
                 */
                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                        HomeUserStatsQuery.Data.ClassProjectCertificateNextRewardNextReward.Graphic) {
                    writer.name("type")
                    BadgeGraphicType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
                    writer.name("url")
                    customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, value.url)
                }
            }
        }
    }
}
