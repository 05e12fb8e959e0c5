/*
 * Converts the JSON of the home content sections query to and from its Kotlin data classes, with
 * one nested adapter object for each JSON object shape. Reading starts at Data and hands each
 * nested object to the adapter of the same shape through obj() and nullable() wrappers, so the
 * chain of calls follows the JSON tree: sections, section edges, a section node, its items, item
 * edges and an item node. Two places pick a concrete class from __typename. The section node
 * separates RecommendedClassesSection from every other section, and the item node separates
 * ClassLesson, Class and LearningPath from a fallback that keeps only the typename. Each section
 * kind has its own full, parallel set of item adapters producing its own Kotlin types, so a change
 * to one item shape has to be made in both sets. Every reading loop matches keys by their index in
 * a responseNames list, and every writer emits a fixed set of keys in a fixed order.
 */
package com.solmerix.skillshareapi.graphql.home.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.readTypename
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.home.HomeContentSectionQuery
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.adapter.ClassBadgeType_ResponseAdapter
import java.net.URI

/**
 * API queries response adapters
 */
class HomeContentSectionQuery_ResponseAdapter {

    /**
     * Root adapter for the query's data object. Neither method here opens or closes a JSON object,
     * and nothing in this class wraps Data in obj(), so the reader or writer must already be
     * positioned inside the data object when these methods are called.
     */
    object Data : Adapter<HomeContentSectionQuery.Data> {
        /**
         * selectName matches keys against this list and returns their index, so index 0 in
         * fromJson below means "homeContentSections". A key that is not in the list is skipped by
         * the reader and never reaches the when.
         */
        val responseNames: List<kotlin.String> = listOf("homeContentSections")

        /**
         * Reads the sections field of the data object. The field is optional in both senses: a
         * missing key leaves the local at null, and a JSON null becomes null through nullable(),
         * so the absence of sections never makes this method throw.
         */
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): HomeContentSectionQuery.Data {
            // Starts as null so that a data object without the key still produces
            // Data(homeContentSections = null).
            var _homeContentSections: HomeContentSectionQuery.Data.HomeContentSections? = null
            /**
             * Selection sets traversing
             */
            while (true) {
                // Returns 0 for the one known key and -1 once the object has no keys left. The -1
                // falls into the else branch, and its break ends the loop with the reader at the
                // end of the object.
                when (reader.selectName(responseNames)) {
                    // obj() enters the nested object, runs HomeContentSections.fromJson and then
                    // leaves the object. nullable() turns a JSON null into null before obj() tries
                    // to enter anything. If the key appears twice, the later value replaces the
                    // earlier one.
                    0 -> _homeContentSections =
                        HomeContentSections.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The data class is built only after the loop, so the position of the key among other
            // keys in the JSON does not matter.
            return HomeContentSectionQuery.Data(
                homeContentSections = _homeContentSections
            )
        }

        /**
         * Writes the field name and its value but no enclosing braces, which keeps it in step with
         * fromJson, which also reads without entering an object.
         */
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: HomeContentSectionQuery.Data,
        ) {
            writer.name("homeContentSections")
            // A null value is written as JSON null. Otherwise obj() writes the braces around
            // whatever HomeContentSections.toJson emits.
            HomeContentSections.obj().nullable()
                .toJson(writer, customScalarAdapters, value.homeContentSections)
        }

        /**
         * Home content sections including their edges containing data
         */
        object HomeContentSections :
            Adapter<HomeContentSectionQuery.Data.HomeContentSections> {
            /**
             * Only "edges" is read, so any other key in a sections object is skipped rather than
             * rejected.
             */
            val responseNames: List<kotlin.String> = listOf("edges")

            /**
             * Reads one sections object, in which no field is required. For example, {} gives
             * edges = null, {"edges": []} gives an empty list, and {"edges": [null]} gives a list
             * with one null entry.
             */
            override fun fromJson(
                reader: JsonReader,
                customScalarAdapters: CustomScalarAdapters,
            ): HomeContentSectionQuery.Data.HomeContentSections {
                // Nullable at two levels to match the adapter stack below: the list itself may be
                // null, and so may each entry in it.
                var _edges: List<HomeContentSectionQuery.Data.HomeContentSections.Edge?>? = null
                /**
                 * Selection sets traversing
                 */
                while (true) {
                    // The loop ends at the first -1, which selectName returns when the object has
                    // no keys left.
                    when (reader.selectName(responseNames)) {
                        // ListAdapter walks the JSON array and passes each element to
                        // Edge.obj().nullable(). An element that is JSON null stays null in the
                        // list, and any other element is read as an edge object. The outer
                        // nullable() lets the whole array be null.
                        0 -> _edges =
                            ListAdapter(Edge.obj().nullable()).nullable().fromJson(
                                reader,
                                customScalarAdapters
                            )
                        else -> break
                    }
                }
                // Null entries are kept in place, so each position in the list matches the same
                // position in the JSON array.
                return HomeContentSectionQuery.Data.HomeContentSections(
                    edges = _edges
                )
            }

            /**
             * Writes the edges field only. The braces of the sections object come from the obj()
             * wrapper that Data puts around this adapter.
             */
            override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                value: HomeContentSectionQuery.Data.HomeContentSections,
            ) {
                writer.name("edges")
                // Null at either level is written back as JSON null, which reproduces the shapes
                // that fromJson accepts.
                ListAdapter(Edge.obj().nullable()).nullable()
                    .toJson(writer, customScalarAdapters, value.edges)
            }

            /**
             * Edges containing data for particular sections
             */
            object Edge : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge> {
                /**
                 * "node" is the only key read from a section edge; any other key on the edge is
                 * skipped.
                 */
                val responseNames: List<kotlin.String> = listOf("node")

                /**
                 * Reads one section edge. The node is optional, so an edge of {} or {"node": null}
                 * gives Edge(node = null) and never throws.
                 */
                override fun fromJson(
                    reader: JsonReader,
                    customScalarAdapters: CustomScalarAdapters,
                ): HomeContentSectionQuery.Data.HomeContentSections.Edge {
                    // Declared with the Node supertype. Node.fromJson decides from the typename
                    // which subclass the local ends up holding.
                    var _node: HomeContentSectionQuery.Data.HomeContentSections.Edge.Node? = null
                    /**
                     * Selection sets traversing
                     */
                    while (true) {
                        when (reader.selectName(responseNames)) {
                            // Node here is Edge.Node, the typename-switching adapter nested in
                            // this object. nullable() returns null for a JSON null before any
                            // typename is looked at.
                            0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
                            else -> break
                        }
                    }
                    // No !! is used at this level, so a missing node is not an error.
                    return HomeContentSectionQuery.Data.HomeContentSections.Edge(
                        node = _node
                    )
                }

                /**
                 * Writes the node under "node", with JSON null standing for a null node.
                 */
                override fun toJson(
                    writer: JsonWriter,
                    customScalarAdapters: CustomScalarAdapters,
                    value: HomeContentSectionQuery.Data.HomeContentSections.Edge,
                ) {
                    writer.name("node")
                    // obj() supplies the braces, so Node.toJson writes only the fields.
                    Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
                }

                /**
                 * Section node, chosen by its __typename
                 */
                object Node : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.Node> {
                    /**
                     * Chooses the section class by typename. Only the exact string
                     * "RecommendedClassesSection" takes the first branch, and every other
                     * typename, known or not, takes the OtherNode path, so no section is ever
                     * rejected because of its type. For example, a node with __typename
                     * "RecommendedClassesSection" becomes a RecommendedClassesSectionNode with a
                     * recommendationId. A node with any other typename becomes an OtherNode, and a
                     * recommendationId key in it is skipped.
                     */
                    override fun fromJson(
                        reader: JsonReader,
                        customScalarAdapters: CustomScalarAdapters,
                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.Node {
                        // readTypename supplies the typename before the field loop starts, so the
                        // branch can be chosen up front. It is a var because both loops assign it
                        // again whenever they select __typename at index 0.
                        var __typename: String = reader.readTypename()
                        // This is a plain, case-sensitive string comparison, so any other spelling
                        // goes down the OtherNode path below.
                        if (__typename == "RecommendedClassesSection") {
                            // Locals start as null so that the !! after the loop can detect a
                            // required key that never arrived.
                            var _id: String? = null
                            var _title: String? = null
                            // Only this branch declares a recommendationId local, because
                            // OtherNode.responseNames does not contain that key.
                            var _recommendationId: String? = null
                            // Holds the item list of a recommended section. The
                            // RecommendedClassesSectionNode.Items adapter parses it, and its item
                            // types are separate Kotlin types from the ones under OtherNode.
                            var _items: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items? = null
                            /**
                             * Selection sets traversing
                             */
                            while (true) {
                                // Indices follow RecommendedClassesSectionNode.responseNames: 0
                                // __typename, 1 id, 2 title, 3 recommendationId, 4 items.
                                // Reordering that list without renumbering these branches would
                                // put values into the wrong locals.
                                when (reader.selectName(RecommendedClassesSectionNode.responseNames)) {
                                    // The __typename key is read like any other field, and its
                                    // value replaces the one readTypename gave, so the data class
                                    // holds the typename as it appears in the body.
                                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                    // StringAdapter expects a JSON string and does not accept JSON
                                    // null. id is required and is checked with !! when the object
                                    // is built.
                                    1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                                    // title may be JSON null, and it stays null if the key is
                                    // absent.
                                    2 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                                    // Follows the same rule as title: it may be null and it may be
                                    // missing.
                                    3 -> _recommendationId =
                                        NullableStringAdapter.fromJson(reader, customScalarAdapters)
                                    // obj() enters the items object, and nullable() allows the
                                    // whole block to be null.
                                    4 -> _items = RecommendedClassesSectionNode.Items.obj().nullable()
                                        .fromJson(reader, customScalarAdapters)
                                    else -> break
                                }
                            }
                            // id is the only field forced with !!. A recommended section without
                            // an id throws a NullPointerException here, while a missing title,
                            // recommendationId or items only leaves that field null.
                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode(
                                __typename = __typename,
                                id = _id!!,
                                title = _title,
                                recommendationId = _recommendationId,
                                items = _items
                            )
                        }
                        // Fallback branch for every typename other than RecommendedClassesSection.
                        // It needs fresh locals declared after the if, since the first branch
                        // always returns.
                        var _id: String? = null
                        var _title: String? = null
                        // Typed with OtherNode.Items, which is a separate Kotlin type from the
                        // recommended section's Items even though the JSON shape is the same.
                        var _items: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items? = null
                        /**
                         * Selection sets traversing
                         */
                        while (true) {
                            // Indices follow OtherNode.responseNames: 0 __typename, 1 id, 2 title,
                            // 3 items. Index 3 means items here but recommendationId in the branch
                            // above, because the two lists differ.
                            when (reader.selectName(OtherNode.responseNames)) {
                                // Replaces the typename read up front with the one from the body,
                                // as in the first branch.
                                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                // A required string, enforced by the !! at the return.
                                1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                                // May be null or missing.
                                2 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                                // OtherNode.Items parses this block, and it in turn uses the item
                                // adapters nested under it.
                                3 -> _items = OtherNode.Items.obj().nullable().fromJson(reader, customScalarAdapters)
                                else -> break
                            }
                        }
                        // id is again the only required field. The stored typename is whatever the
                        // response sent, so one OtherNode class stands for every other section
                        // kind, and toJson writes that same string back.
                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode(
                            __typename = __typename,
                            id = _id!!,
                            title = _title,
                            items = _items
                        )
                    }

                    /**
                     * Decides what to write from the Kotlin class of the value, not from its
                     * __typename string. For example, a RecommendedClassesSectionNode always gets
                     * a recommendationId field, whatever its typename holds.
                     */
                    override fun toJson(
                        writer: JsonWriter,
                        customScalarAdapters: CustomScalarAdapters,
                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.Node,
                    ) {
                        // Each branch writes the fields of one class, in the same order as that
                        // class's responseNames list.
                        when (value) {
                            is HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode -> {
                                /**
                                 * __typename representation
                                 */
                                writer.name("__typename")
                                // Written first, matching the position of __typename at index 0 in
                                // RecommendedClassesSectionNode.responseNames.
                                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

                                /**
                                 * Selection sets writing
                                 */
                                writer.name("id")
                                // id is non-null on the Kotlin side, so StringAdapter is used
                                // without nullable().
                                StringAdapter.toJson(writer, customScalarAdapters, value.id)

                                writer.name("title")
                                // A null title is written as JSON null rather than left out, so
                                // the key is always present in the output.
                                NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

                                writer.name("recommendationId")
                                // Only this class has a recommendationId property, so this key
                                // appears only in the output of recommended sections.
                                NullableStringAdapter.toJson(writer, customScalarAdapters, value.recommendationId)

                                writer.name("items")
                                // nullable() writes JSON null for missing items. Otherwise obj()
                                // wraps the output of Items in braces.
                                RecommendedClassesSectionNode.Items.obj().nullable()
                                    .toJson(writer, customScalarAdapters, value.items)
                            }
                            is HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode -> {
                                /**
                                 * __typename representation
                                 */
                                writer.name("__typename")
                                // OtherNode writes back the typename it was read with, which can
                                // be any string other than RecommendedClassesSection.
                                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

                                /**
                                 * Selection sets writing
                                 */
                                writer.name("id")
                                // id is required, so it is always written as a string.
                                StringAdapter.toJson(writer, customScalarAdapters, value.id)

                                writer.name("title")
                                // A null title becomes JSON null.
                                NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

                                writer.name("items")
                                // This class writes four fields in total, matching the four keys
                                // of OtherNode.responseNames.
                                OtherNode.Items.obj().nullable().toJson(writer, customScalarAdapters, value.items)
                            }
                        }
                    }
                }

                /**
                 * Content node for sections other than RecommendedClassesSection
                 */
                object OtherNode {
                    /**
                     * Used only by the fallback branch of Node.fromJson. recommendationId is not
                     * listed, so for these sections that key is skipped.
                     */
                    val responseNames: List<kotlin.String> =
                        listOf("__typename", "id", "title", "items")

                    /**
                     * List of edges containing particular sections data
                     */
                    object Items : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items> {
                        // The two keys are indexed 0 and 1 in fromJson below.
                        val responseNames: List<kotlin.String> = listOf("edges", "pageInfo")

                        // Reads the items object of a non-recommended section. pageInfo is
                        // required and edges is optional. For example, {"pageInfo": {...}} alone
                        // gives edges = null, while {"edges": []} without pageInfo throws at the
                        // !! below.
                        override fun fromJson(
                            reader: JsonReader,
                            customScalarAdapters: CustomScalarAdapters,
                        ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items {
                            // Nullable both as a list and per entry, matching
                            // ListAdapter(Edge_2.obj().nullable()).nullable() below.
                            var _edges: List<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge?>? =
                                null
                            // Stays null only if the key is absent, because pageInfo is read
                            // without nullable().
                            var _pageInfo: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.PageInfo? =
                                null
                            /**
                             * Selection sets traversing
                             */
                            while (true) {
                                // Known keys are handled in whatever order they arrive, and -1 at
                                // the end of the object stops the loop.
                                when (reader.selectName(responseNames)) {
                                    // Edge_2 is the item edge adapter nested in this Items object,
                                    // not the section-level Edge. Each element is read inside its
                                    // own braces, and a null element stays null.
                                    0 -> _edges = ListAdapter(Edge_2.obj().nullable()).nullable()
                                        .fromJson(reader, customScalarAdapters)
                                    // Read without nullable(), so the value must be a JSON object.
                                    // obj() enters it so that endCursor and hasNextPage can be
                                    // read.
                                    1 -> _pageInfo =
                                        PageInfo.obj().fromJson(reader, customScalarAdapters)
                                    else -> break
                                }
                            }
                            // pageInfo!! throws a NullPointerException if the key never appeared,
                            // even when edges was read without trouble.
                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items(
                                edges = _edges,
                                pageInfo = _pageInfo!!
                            )
                        }

                        // Writes edges and then pageInfo, the order of responseNames.
                        override fun toJson(
                            writer: JsonWriter,
                            customScalarAdapters: CustomScalarAdapters,
                            value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items,
                        ) {
                            writer.name("edges")
                            // A null list or a null entry is written as JSON null.
                            ListAdapter(Edge_2.obj().nullable()).nullable()
                                .toJson(writer, customScalarAdapters, value.edges)

                            writer.name("pageInfo")
                            // pageInfo is non-null on the Kotlin side, so it is always written as
                            // an object.
                            PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
                        }

                        /**
                         * Particular section edge
                         */
                        object Edge_2 :
                            Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge> {
                            /**
                             * Index 0 is the cursor and index 1 is the node in fromJson below.
                             */
                            val responseNames: List<kotlin.String> = listOf("cursor", "node")

                            /**
                             * Reads one item edge. The cursor is required and the node is
                             * optional. For example, {"cursor": "a", "node": null} gives
                             * ItemEdge(cursor = "a", node = null), while an edge without a cursor
                             * throws.
                             */
                            override fun fromJson(
                                reader: JsonReader,
                                customScalarAdapters: CustomScalarAdapters,
                            ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge {
                                // Required, and checked with !! when the edge is built.
                                var _cursor: String? = null
                                // Declared with the item Node supertype. Node.fromJson picks the
                                // subclass by typename.
                                var _node: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.Node? = null
                                /**
                                 * Selection sets traversing
                                 */
                                while (true) {
                                    // Reads keys until selectName returns -1 at the end of the
                                    // edge object.
                                    when (reader.selectName(responseNames)) {
                                        // StringAdapter expects a JSON string here; null is not
                                        // accepted.
                                        0 -> _cursor =
                                            StringAdapter.fromJson(reader, customScalarAdapters)
                                        // Node here means Edge_2.Node, the item-level adapter
                                        // nested in this object, because Kotlin resolves a bare
                                        // name to the innermost nested object first. The
                                        // section-level Edge.Node further out is not used.
                                        1 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
                                        else -> break
                                    }
                                }
                                // Throws a NullPointerException here if the cursor key never
                                // arrived.
                                return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge(
                                    cursor = _cursor!!,
                                    node = _node
                                )
                            }

                            /**
                             * Writes the cursor and then the node, the order of responseNames.
                             */
                            override fun toJson(
                                writer: JsonWriter,
                                customScalarAdapters: CustomScalarAdapters,
                                value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge,
                            ) {
                                writer.name("cursor")
                                // cursor is non-null in Kotlin, so it is always written as a
                                // string.
                                StringAdapter.toJson(writer, customScalarAdapters, value.cursor)

                                writer.name("node")
                                // A null node becomes JSON null. Otherwise the Node adapter writes
                                // the typename and fields inside braces that obj() provides.
                                Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
                            }

                            /**
                             * ClassLesson Node
                             */
                            object ClassLessonNode {
                                /**
                                 * The eight keys of a lesson item, in the index order that the
                                 * ClassLesson branch of Node.fromJson switches on. "class" is at
                                 * index 2 and "viewer" at index 7.
                                 */
                                val responseNames: List<kotlin.String> =
                                    listOf("__typename", "id", "class", "description", "durationInSeconds", "rank", "title", "viewer")

                                /**
                                 * Reads the class that a lesson belongs to. Its keys and required
                                 * fields differ from ClassNode: it has no lessonCount or
                                 * subcategory, its teacher carries only an id, and its viewer
                                 * carries the current lesson.
                                 */
                                object Class : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class> {
                                    // This order differs from the order of the locals below.
                                    // "teacher" returns 2 and "defaultCoverUrl" returns 3, so the
                                    // indices in the when, not the declaration order, decide which
                                    // local a key fills.
                                    val responseNames: List<kotlin.String> = listOf("id", "badges", "teacher", "defaultCoverUrl", "durationInSeconds", "sku", "title", "viewer")

                                    // Seven of the eight fields are required, and only viewer may
                                    // be missing or null. A missing required key shows up as a
                                    // NullPointerException at the return, after the whole object
                                    // has been read.
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class {
                                        // Declared in a different order from responseNames. Only
                                        // the index mapping in the when matters.
                                        var _id: String? = null
                                        var _badges: List<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Badge>? = null
                                        // Holds a java.net.URI, produced by the adapter registered
                                        // for the URL scalar.
                                        var _defaultCoverUrl: URI? = null
                                        var _teacher: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Teacher? = null
                                        var _durationInSeconds: Int? = null
                                        var _sku: String? = null
                                        var _title: String? = null
                                        // The only optional local in this adapter.
                                        var _viewer: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer? = null

                                        // Keys may arrive in any order. Each known key is
                                        // dispatched by its index, and -1 at the end of the object
                                        // stops the loop.
                                        while (true) {
                                            when (reader.selectName(responseNames)) {
                                                // Index 0 is "id". A value that is not a string
                                                // makes StringAdapter fail.
                                                0 -> _id = StringAdapter.fromJson(
                                                    reader,
                                                    customScalarAdapters
                                                )
                                                // Index 1 is "badges". ListAdapter has no nullable()
                                                // at either level, so the array and each element
                                                // must be present as an array and objects. An empty
                                                // array gives an empty list, but a null array or a
                                                // null element is not accepted.
                                                1 -> _badges =
                                                    ListAdapter(Badge.obj()).fromJson(
                                                        reader,
                                                        customScalarAdapters
                                                    )
                                                // Index 2 is "teacher". It is read as a required
                                                // object through Teacher.obj(), the adapter nested
                                                // in this Class.
                                                2 -> _teacher =
                                                    Teacher.obj().fromJson(reader, customScalarAdapters)
                                                // Index 3 is "defaultCoverUrl". customScalarAdapters
                                                // supplies the adapter registered for URL.type,
                                                // which turns the JSON value into a URI. This call
                                                // has no nullable(), and the key is forced with !!
                                                // at the return.
                                                3 -> _defaultCoverUrl =
                                                    customScalarAdapters.responseAdapterFor<URI>(URL.type).fromJson(reader, customScalarAdapters)
                                                // Index 4. IntAdapter reads a JSON number as an Int,
                                                // and null is not accepted.
                                                4 -> _durationInSeconds =
                                                    IntAdapter.fromJson(reader, customScalarAdapters)
                                                // Index 5 is "sku", a required string.
                                                5 -> _sku =
                                                    StringAdapter.fromJson(reader, customScalarAdapters)
                                                // Index 6 is "title", a required string.
                                                6 -> _title =
                                                    StringAdapter.fromJson(reader, customScalarAdapters)
                                                // Index 7 is "viewer". Viewer here is Class.Viewer,
                                                // nested in this object, not the lesson-level
                                                // ClassLessonNode.Viewer. nullable() lets it be
                                                // null.
                                                7 -> _viewer =
                                                    Viewer.obj().nullable().fromJson(
                                                        reader,
                                                        customScalarAdapters
                                                    )

                                                else -> break
                                            }
                                        }
                                        // Each !! guards a key that must have arrived. The first
                                        // missing one, in argument order, throws a
                                        // NullPointerException that propagates out of this
                                        // fromJson and out of every adapter that called it.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class(
                                            id = _id!!,
                                            badges = _badges!!,
                                            defaultCoverUrl = _defaultCoverUrl!!,
                                            teacher = _teacher!!,
                                            durationInSeconds = _durationInSeconds!!,
                                            sku = _sku!!,
                                            title = _title!!,
                                            viewer = _viewer
                                        )
                                    }

                                    // Writes all eight fields in responseNames order. A null
                                    // viewer is written as JSON null, and every other field as its
                                    // value.
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class,
                                    ) {
                                        writer.name("id")
                                        // Always written, because id is non-null.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.id)

                                        writer.name("badges")
                                        // Each badge is written inside its own braces, and an
                                        // empty list is written as [].
                                        ListAdapter(Badge.obj()).toJson(
                                            writer,
                                            customScalarAdapters,
                                            value.badges
                                        )

                                        writer.name("teacher")
                                        // teacher is always an object here, never null.
                                        Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)

                                        writer.name("defaultCoverUrl")
                                        // The same registered URL adapter turns the URI back into
                                        // JSON.
                                        customScalarAdapters.responseAdapterFor<URI>(URL.type).toJson(writer, customScalarAdapters, value.defaultCoverUrl)

                                        writer.name("durationInSeconds")
                                        // Written as a JSON number.
                                        IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)

                                        writer.name("sku")
                                        // Written as a string.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.sku)

                                        writer.name("title")
                                        // Written as a string.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.title)

                                        writer.name("viewer")
                                        // viewer is the only field of this class that can come out
                                        // as JSON null.
                                        Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
                                    }

                                    // Reads one class badge. Its single field, type, is required,
                                    // and ClassBadgeType_ResponseAdapter converts it into the
                                    // ClassBadgeType enum.
                                    object Badge : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Badge> {
                                        /**
                                         * Only "type" is read; any other badge key is skipped.
                                         */
                                        val responseNames: List<kotlin.String> = listOf("type")

                                        /**
                                         * A badge without a type key throws at the !! below.
                                         */
                                        override fun fromJson(
                                            reader: JsonReader,
                                            customScalarAdapters: CustomScalarAdapters,
                                        ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Badge {
                                            // Starts as null so that a missing type can be caught
                                            // by the !!.
                                            var _type: ClassBadgeType? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // The loop ends at -1, once the badge object has no
                                                // keys left.
                                                when (reader.selectName(responseNames)) {
                                                    // The enum adapter converts the JSON value. What
                                                    // happens to values outside ClassBadgeType is
                                                    // decided by that adapter.
                                                    0 -> _type = ClassBadgeType_ResponseAdapter.fromJson(
                                                        reader,
                                                        customScalarAdapters
                                                    )
                                                    else -> break
                                                }
                                            }
                                            // _type!! throws a NullPointerException if the key
                                            // never arrived.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Badge(
                                                type = _type!!
                                            )
                                        }

                                        /**
                                         * Writes the single type field.
                                         */
                                        override fun toJson(
                                            writer: JsonWriter,
                                            customScalarAdapters: CustomScalarAdapters,
                                            value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Badge,
                                        ) {
                                            writer.name("type")
                                            // The enum adapter turns the ClassBadgeType back into
                                            // its JSON value.
                                            ClassBadgeType_ResponseAdapter.toJson(
                                                writer,
                                                customScalarAdapters,
                                                value.type
                                            )
                                        }
                                    }

                                    // Reads the teacher of a lesson's class, which carries only an
                                    // id. ClassNode.Teacher, in contrast, also carries a name, a
                                    // headline and a picture.
                                    object Teacher : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Teacher> {
                                        /**
                                         * "id" is the only key read; any other teacher key is
                                         * skipped.
                                         */
                                        val responseNames: List<kotlin.String> = listOf("id")

                                        /**
                                         * The id is required, so a teacher object without it
                                         * throws at the return.
                                         */
                                        override fun fromJson(
                                            reader: JsonReader,
                                            customScalarAdapters: CustomScalarAdapters,
                                        ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Teacher {
                                            // Null until the "id" key is read.
                                            var _id: String? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Index 0 is "id", and -1 ends the loop.
                                                when (reader.selectName(responseNames)) {
                                                    // StringAdapter expects a JSON string.
                                                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    else -> break
                                                }
                                            }
                                            // _id!! throws a NullPointerException for a missing
                                            // id.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Teacher(
                                                id = _id!!
                                            )
                                        }

                                        /**
                                         * Writes only the id.
                                         */
                                        override fun toJson(
                                            writer: JsonWriter,
                                            customScalarAdapters: CustomScalarAdapters,
                                            value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Teacher,
                                        ) {
                                            writer.name("id")
                                            // Always written, since id is non-null.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.id)
                                        }
                                    }

                                    // Reads the viewer block of a lesson's class. Both fields are
                                    // required, and it nests the current lesson, whereas
                                    // ClassLessonNode.Viewer holds only progressInSeconds.
                                    object Viewer : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer> {
                                        /**
                                         * Index 0 is progressInSeconds and index 1 is
                                         * currentLesson.
                                         */
                                        val responseNames: List<kotlin.String> = listOf("progressInSeconds", "currentLesson")

                                        /**
                                         * progressInSeconds and currentLesson must both be
                                         * present, so a viewer object missing either one throws at
                                         * the return.
                                         */
                                        override fun fromJson(
                                            reader: JsonReader,
                                            customScalarAdapters: CustomScalarAdapters,
                                        ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer {
                                            // Progress in seconds, as an Int; required.
                                            var _progressInSeconds: Int? = null
                                            // A required nested object, read by CurrentLesson
                                            // below.
                                            var _currentLesson: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Ends at -1, when the viewer object runs out of
                                                // keys.
                                                when (reader.selectName(responseNames)) {
                                                    // IntAdapter reads a JSON number.
                                                    0 -> _progressInSeconds =
                                                        IntAdapter.fromJson(reader, customScalarAdapters)
                                                    // Read without nullable(), so currentLesson must be
                                                    // a JSON object. CurrentLesson here is the adapter
                                                    // nested in this Viewer.
                                                    1 -> _currentLesson =
                                                        CurrentLesson.obj().fromJson(reader, customScalarAdapters)
                                                    else -> break
                                                }
                                            }
                                            // Each !! throws a NullPointerException if its key
                                            // never arrived.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer(
                                                progressInSeconds = _progressInSeconds!!,
                                                currentLesson = _currentLesson!!
                                            )
                                        }

                                        /**
                                         * Writes progressInSeconds and then currentLesson.
                                         */
                                        override fun toJson(
                                            writer: JsonWriter,
                                            customScalarAdapters: CustomScalarAdapters,
                                            value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer,
                                        ) {
                                            writer.name("progressInSeconds")
                                            // Always written, since the Kotlin field is a non-null
                                            // Int.
                                            IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)

                                            writer.name("currentLesson")
                                            // obj() writes the braces; the lesson is never null
                                            // here.
                                            CurrentLesson.obj().toJson(writer, customScalarAdapters, value.currentLesson)
                                        }

                                        /**
                                         * Reads the lesson that a viewer is currently on. title,
                                         * rank and durationInSeconds are required, and the nested
                                         * viewer is optional.
                                         */
                                        object CurrentLesson : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson> {
                                            /**
                                             * Indices 0 to 3, in the order title, rank,
                                             * durationInSeconds, viewer.
                                             */
                                            val responseNames: List<kotlin.String> = listOf("title", "rank", "durationInSeconds", "viewer")

                                            /**
                                             * A current lesson without title, rank or
                                             * durationInSeconds throws at the return, while a
                                             * missing viewer only gives null.
                                             */
                                            override fun fromJson(
                                                reader: JsonReader,
                                                customScalarAdapters: CustomScalarAdapters,
                                            ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson {
                                                // Null until "title" is read.
                                                var _title: String? = null
                                                // rank is a required Int.
                                                var _rank: Int? = null
                                                var _durationInSeconds: Int? = null
                                                // The nested viewer is the only optional field.
                                                var _viewer: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer? = null
                                                /**
                                                 * Selection sets traversing
                                                 */
                                                while (true) {
                                                    // Stops when selectName returns -1.
                                                    when (reader.selectName(responseNames)) {
                                                        // Index 0, a required string.
                                                        0 -> _title =
                                                            StringAdapter.fromJson(reader, customScalarAdapters)
                                                        // Index 1, an Int; null is not accepted.
                                                        1 -> _rank =
                                                            IntAdapter.fromJson(reader, customScalarAdapters)
                                                        // Index 2, an Int; null is not accepted.
                                                        2 -> _durationInSeconds =
                                                            IntAdapter.fromJson(reader, customScalarAdapters)
                                                        // Index 3. The adapter is named Viewer_2 because a
                                                        // bare Viewer in this scope names the enclosing
                                                        // Class.Viewer. nullable() allows a null or absent
                                                        // viewer.
                                                        3 -> _viewer =
                                                            Viewer_2.obj().nullable().fromJson(reader, customScalarAdapters)
                                                        else -> break
                                                    }
                                                }
                                                // The three !! throw for a missing title, rank or
                                                // durationInSeconds. viewer is passed through as
                                                // read.
                                                return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson(
                                                    title = _title!!,
                                                    rank = _rank!!,
                                                    durationInSeconds = _durationInSeconds!!,
                                                    viewer = _viewer
                                                )
                                            }

                                            /**
                                             * Writes the four fields in responseNames order.
                                             */
                                            override fun toJson(
                                                writer: JsonWriter,
                                                customScalarAdapters: CustomScalarAdapters,
                                                value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson,
                                            ) {
                                                writer.name("title")
                                                // title is non-null, so it is always written as a
                                                // string.
                                                StringAdapter.toJson(writer, customScalarAdapters, value.title)

                                                writer.name("rank")
                                                // rank is written as a number.
                                                IntAdapter.toJson(writer, customScalarAdapters, value.rank)

                                                writer.name("durationInSeconds")
                                                // durationInSeconds is written as a number.
                                                IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)

                                                writer.name("viewer")
                                                // A null viewer becomes JSON null.
                                                Viewer_2.obj().nullable()
                                                    .toJson(writer, customScalarAdapters, value.viewer)
                                            }

                                            /**
                                             * Reads the viewer block of the current lesson, which
                                             * holds only progressInSeconds.
                                             */
                                            object Viewer_2 : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer> {
                                                /**
                                                 * A single key, at index 0.
                                                 */
                                                val responseNames: List<kotlin.String> = listOf("progressInSeconds")

                                                /**
                                                 * A current-lesson viewer without progressInSeconds
                                                 * throws at the return.
                                                 */
                                                override fun fromJson(
                                                    reader: JsonReader,
                                                    customScalarAdapters: CustomScalarAdapters,
                                                ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer {
                                                    // Null until the key is read.
                                                    var _progressInSeconds: Int? = null
                                                    /**
                                                     * Selection sets traversing
                                                     */
                                                    while (true) {
                                                        // Ends at -1.
                                                        when (reader.selectName(responseNames)) {
                                                            // IntAdapter reads the number of seconds.
                                                            0 -> _progressInSeconds =
                                                                IntAdapter.fromJson(reader, customScalarAdapters)
                                                            else -> break
                                                        }
                                                    }
                                                    // _progressInSeconds!! throws for a missing value.
                                                    return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer(
                                                        progressInSeconds = _progressInSeconds!!
                                                    )
                                                }

                                                /**
                                                 * Writes only progressInSeconds.
                                                 */
                                                override fun toJson(
                                                    writer: JsonWriter,
                                                    customScalarAdapters: CustomScalarAdapters,
                                                    value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer,
                                                ) {
                                                    writer.name("progressInSeconds")
                                                    // Always written as a number.
                                                    IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)
                                                }
                                            }
                                        }
                                    }
                                }

                                /**
                                 * Reads the lesson-level viewer of a ClassLesson item. Unlike
                                 * Class.Viewer, it has no currentLesson, only progressInSeconds.
                                 */
                                object Viewer : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Viewer> {
                                    /**
                                     * A single key, at index 0.
                                     */
                                    val responseNames: List<kotlin.String> = listOf("progressInSeconds")

                                    /**
                                     * progressInSeconds is required, so a viewer object without it
                                     * throws at the return.
                                     */
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Viewer {
                                        // Stays null only if the key is missing.
                                        var _progressInSeconds: Int? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // -1 ends the loop at the end of the viewer object.
                                            when (reader.selectName(responseNames)) {
                                                // IntAdapter reads the progress as a JSON number.
                                                0 -> _progressInSeconds =
                                                    IntAdapter.fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // !! throws a NullPointerException for missing progress.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Viewer(
                                            progressInSeconds = _progressInSeconds!!
                                        )
                                    }

                                    /**
                                     * Writes progressInSeconds alone.
                                     */
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Viewer,
                                    ) {
                                        writer.name("progressInSeconds")
                                        // Written as a number; it is never null here.
                                        IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)
                                    }
                                }
                            }

                            /**
                             * Section class node
                             */
                            object ClassNode {
                                /**
                                 * The eleven keys of a Class item, in the index order that the
                                 * Class branch of Node.fromJson switches on, from 0 __typename to
                                 * 10 subcategory. Keys such as "class" or "rank" are not listed,
                                 * so they are never read for a class item.
                                 */
                                val responseNames: List<kotlin.String> =
                                    listOf(
                                        "__typename",
                                        "id",
                                        "sku",
                                        "defaultCoverUrl",
                                        "title",
                                        "badges",
                                        "teacher",
                                        "durationInSeconds",
                                        "lessonCount",
                                        "viewer",
                                        "subcategory"
                                    )

                                /**
                                 * Class badges
                                 */
                                object Badge : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Badge> {
                                    // Badge adapter for Class items. It reads the same JSON shape
                                    // as ClassLessonNode.Class.Badge but produces a different
                                    // Kotlin class, so the two cannot stand in for each other.
                                    val responseNames: List<kotlin.String> = listOf("type")

                                    // A badge without a type throws at the return.
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Badge {
                                        // Null until "type" is read.
                                        var _type: ClassBadgeType? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends at -1.
                                            when (reader.selectName(responseNames)) {
                                                // The enum adapter turns the JSON value into a
                                                // ClassBadgeType.
                                                0 -> _type =
                                                    ClassBadgeType_ResponseAdapter.fromJson(
                                                        reader,
                                                        customScalarAdapters
                                                    )
                                                else -> break
                                            }
                                        }
                                        // _type!! throws a NullPointerException if the key never
                                        // arrived.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Badge(
                                            type = _type!!
                                        )
                                    }

                                    // Writes the single type field.
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Badge,
                                    ) {
                                        writer.name("type")
                                        // Converted back through the same enum adapter.
                                        ClassBadgeType_ResponseAdapter.toJson(
                                            writer,
                                            customScalarAdapters,
                                            value.type
                                        )
                                    }
                                }

                                /**
                                 * Reads the subcategory of a Class item, which carries only a
                                 * required displayName.
                                 */
                                object Subcategory : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Subcategory> {
                                    /**
                                     * A single key, at index 0.
                                     */
                                    val responseNames: List<kotlin.String> = listOf("displayName")

                                    /**
                                     * A subcategory object without displayName throws at the
                                     * return.
                                     */
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Subcategory {
                                        // Null until the key is read.
                                        var _displayName: String? = null
                                        // Reads keys until selectName returns -1 at the end of the
                                        // object, skipping any key other than displayName.
                                        while (true) {
                                            when (reader.selectName(responseNames)) {
                                                // StringAdapter expects a JSON string.
                                                0 -> _displayName =
                                                    StringAdapter.fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // _displayName!! throws for a missing key.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Subcategory(
                                            displayName = _displayName!!
                                        )
                                    }

                                    /**
                                     * Writes only displayName.
                                     */
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Subcategory,
                                    ) {
                                        writer.name("displayName")
                                        // Always written as a string.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
                                    }
                                }

                                /**
                                 * Class teacher
                                 */
                                object Teacher :
                                    Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Teacher> {
                                    /**
                                     * Index 0 is name, 1 headline, 2 smallPictureUrl and 3 id. The
                                     * trailing comma in the list does not add an entry.
                                     */
                                    val responseNames: List<kotlin.String> =
                                        listOf(
                                            "name",
                                            "headline",
                                            "smallPictureUrl",
                                            "id",
                                        )

                                    /**
                                     * name and id are required, while headline and smallPictureUrl
                                     * may be null or absent.
                                     */
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Teacher {
                                        // Required, and checked at the return.
                                        var _name: String? = null
                                        var _headline: String? = null
                                        // An optional URI from the URL scalar adapter.
                                        var _smallPictureUrl: URI? = null
                                        // Required, and checked at the return.
                                        var _id: String? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends when selectName returns -1.
                                            when (reader.selectName(responseNames)) {
                                                // Index 0. StringAdapter expects a non-null string.
                                                0 -> _name = StringAdapter
                                                    .fromJson(reader, customScalarAdapters)
                                                // Index 1. NullableStringAdapter turns JSON null
                                                // into null.
                                                1 -> _headline = NullableStringAdapter
                                                    .fromJson(reader, customScalarAdapters)
                                                // Index 2. The registered URL adapter is wrapped in
                                                // nullable(), so a JSON null picture gives null.
                                                // This differs from defaultCoverUrl, which is read
                                                // without nullable().
                                                2 -> _smallPictureUrl = customScalarAdapters
                                                    .responseAdapterFor<URI>(URL.type).nullable()
                                                    .fromJson(reader, customScalarAdapters)
                                                // Index 3, a required string.
                                                3 -> _id = StringAdapter
                                                    .fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // name!! and id!! throw for missing keys. headline and
                                        // smallPictureUrl are passed through as read.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Teacher(
                                            name = _name!!,
                                            headline = _headline,
                                            smallPictureUrl = _smallPictureUrl,
                                            id = _id!!,
                                        )
                                    }

                                    /**
                                     * Writes name, headline, smallPictureUrl and id in
                                     * responseNames order.
                                     */
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Teacher,
                                    ) {
                                        writer.name("name")
                                        // name is non-null, so it is always written as a string.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.name)

                                        writer.name("headline")
                                        // A null headline becomes JSON null.
                                        NullableStringAdapter.toJson(writer, customScalarAdapters, value.headline)

                                        writer.name("smallPictureUrl")
                                        // The nullable URL adapter writes JSON null for a missing
                                        // picture, and otherwise writes the URI through the
                                        // registered adapter.
                                        customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable()
                                            .toJson(
                                                writer,
                                                customScalarAdapters,
                                                value.smallPictureUrl
                                            )

                                        writer.name("id")
                                        // id is written last, matching its index 3.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.id)
                                    }
                                }

                                /**
                                 * Class viewer data
                                 */
                                object Viewer :
                                    Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Viewer> {
                                    /**
                                     * A single key, "hasSavedClass", at index 0.
                                     */
                                    val responseNames: List<kotlin.String> = listOf("hasSavedClass")

                                    /**
                                     * Reads the viewer block of a Class item. hasSavedClass is
                                     * required, so a viewer object without it throws at the
                                     * return.
                                     */
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Viewer {
                                        // Null until the key is read.
                                        var _hasSavedClass: Boolean? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends at -1.
                                            when (reader.selectName(responseNames)) {
                                                // BooleanAdapter expects JSON true or false.
                                                0 -> _hasSavedClass =
                                                    BooleanAdapter.fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // !! throws a NullPointerException if the flag never
                                        // arrived.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Viewer(
                                            hasSavedClass = _hasSavedClass!!
                                        )
                                    }

                                    /**
                                     * Writes only the flag.
                                     */
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Viewer,
                                    ) {
                                        writer.name("hasSavedClass")
                                        // Written as a JSON boolean.
                                        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasSavedClass)
                                    }
                                }
                            }

                            /**
                             * Section node - Learning Path
                             */
                            object LearningPathNode {
                                /**
                                 * The eight keys of a LearningPath item, in the index order that
                                 * the LearningPath branch of Node.fromJson switches on: 0
                                 * __typename, 1 coverImage, 2 title, 3 id, 4 slug, 5
                                 * totalDuration, 6 viewer, 7 items.
                                 */
                                val responseNames: List<kotlin.String> =
                                    listOf(
                                        "__typename",
                                        "coverImage",
                                        "title",
                                        "id",
                                        "slug",
                                        "totalDuration",
                                        "viewer",
                                        "items"
                                    )

                                /**
                                 * Learning paths items section
                                 */
                                object Items_2 :
                                    Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems> {
                                    // totalCount is at index 0 and edges at index 1.
                                    val responseNames: List<kotlin.String> =
                                        listOf(
                                            "totalCount",
                                            "edges"
                                        )

                                    // Reads the items block of a learning path. totalCount is
                                    // required even when edges is null or empty. For example,
                                    // {"edges": []} alone throws at the return, while
                                    // {"totalCount": 0} alone gives edges = null.
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems {
                                        // A required Int.
                                        var _totalCount: Int? = null
                                        // The list and each entry may be null.
                                        var _edges: List<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge?>? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends at -1.
                                            when (reader.selectName(responseNames)) {
                                                // IntAdapter reads a JSON number.
                                                0 -> _totalCount =
                                                    IntAdapter.fromJson(reader, customScalarAdapters)
                                                // Edge_3 is the learning-path edge adapter nested in
                                                // this object. A null element stays null, and a null
                                                // array gives null.
                                                1 -> _edges = ListAdapter(Edge_3.obj().nullable()).nullable()
                                                    .fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // totalCount!! throws if the count never arrived. edges is
                                        // passed through unchanged.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems(
                                            totalCount = _totalCount!!,
                                            edges = _edges
                                        )
                                    }

                                    // Writes totalCount and then edges.
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems,
                                    ) {
                                        writer.name("totalCount")
                                        // Always written, since totalCount is a non-null Int.
                                        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

                                        writer.name("edges")
                                        // A null list or a null entry is written as JSON null.
                                        ListAdapter(Edge_3.obj().nullable()).nullable()
                                            .toJson(
                                                writer,
                                                customScalarAdapters,
                                                value.edges
                                            )
                                    }

                                    // The _3 suffix keeps this edge adapter apart from Edge and
                                    // Edge_2, which enclose this object and which a bare name here
                                    // could refer to.
                                    object Edge_3 :
                                        Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge> {
                                        /**
                                         * Only "node" is read; other keys on a learning-path edge
                                         * are skipped.
                                         */
                                        val responseNames: List<kotlin.String> = listOf("node")

                                        /**
                                         * Reads one learning-path edge. The node is optional, so
                                         * {} gives node = null.
                                         */
                                        override fun fromJson(
                                            reader: JsonReader,
                                            customScalarAdapters: CustomScalarAdapters,
                                        ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge {
                                            // Typed as the node nested in this edge.
                                            var _node: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Ends at -1.
                                                when (reader.selectName(responseNames)) {
                                                    // Node here means the adapter nested in Edge_3, not
                                                    // the item-level Edge_2.Node, because the innermost
                                                    // nested object wins.
                                                    0 -> _node = Node.obj().nullable()
                                                        .fromJson(reader, customScalarAdapters)
                                                    else -> break
                                                }
                                            }
                                            // No !! is used here, so a missing node is not an
                                            // error.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge(
                                                node = _node
                                            )
                                        }

                                        /**
                                         * Writes only the node.
                                         */
                                        override fun toJson(
                                            writer: JsonWriter,
                                            customScalarAdapters: CustomScalarAdapters,
                                            value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge,
                                        ) {
                                            writer.name("node")
                                            // A null node becomes JSON null. Otherwise obj()
                                            // supplies the braces.
                                            Node.obj().nullable().toJson(
                                                writer,
                                                customScalarAdapters,
                                                value.node
                                            )
                                        }

                                        /**
                                         * Holds only class, read into `class`.
                                         */
                                        object Node :
                                            Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node> {
                                            /**
                                             * A single key, "class", at index 0.
                                             */
                                            val responseNames: List<kotlin.String> = listOf("class")

                                            /**
                                             * The class is required. A node object without it
                                             * throws at the return, and a JSON null class is not
                                             * accepted because Class.obj() has no nullable().
                                             */
                                            override fun fromJson(
                                                reader: JsonReader,
                                                customScalarAdapters: CustomScalarAdapters,
                                            ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node {
                                                // Null until "class" is read.
                                                var _class: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class? = null
                                                /**
                                                 * Selection sets traversing
                                                 */
                                                while (true) {
                                                    // Ends at -1.
                                                    when (reader.selectName(responseNames)) {
                                                        // Class here is the adapter nested in this Node.
                                                        0 -> _class = Class.obj()
                                                            .fromJson(reader, customScalarAdapters)
                                                        else -> break
                                                    }
                                                }
                                                // _class!! throws a NullPointerException if the key
                                                // never arrived.
                                                return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node(
                                                    `class` = _class!!
                                                )
                                            }

                                            /**
                                             * Writes the class under the JSON key "class".
                                             */
                                            override fun toJson(
                                                writer: JsonWriter,
                                                customScalarAdapters: CustomScalarAdapters,
                                                value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node,
                                            ) {
                                                writer.name("class")
                                                // Always written as an object.
                                                Class.obj()
                                                    .toJson(writer, customScalarAdapters, value.`class`)
                                            }

                                            /**
                                             * Reads the class of a learning-path item, which
                                             * carries only its teacher.
                                             */
                                            object Class :
                                                Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class> {
                                                /**
                                                 * A single key, "teacher", at index 0.
                                                 */
                                                val responseNames: List<kotlin.String> = listOf("teacher")

                                                /**
                                                 * teacher is required and must be an object, since
                                                 * Teacher.obj() has no nullable().
                                                 */
                                                override fun fromJson(
                                                    reader: JsonReader,
                                                    customScalarAdapters: CustomScalarAdapters,
                                                ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class {
                                                    // Null until "teacher" is read.
                                                    var _teacher: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher? = null
                                                    /**
                                                     * Selection sets traversing
                                                     */
                                                    while (true) {
                                                        // Ends at -1.
                                                        when (reader.selectName(responseNames)) {
                                                            // Teacher here is the adapter nested in this Class.
                                                            0 -> _teacher = Teacher.obj()
                                                                .fromJson(reader, customScalarAdapters)
                                                            else -> break
                                                        }
                                                    }
                                                    // _teacher!! throws if the key is missing.
                                                    return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class(
                                                        teacher = _teacher!!
                                                    )
                                                }

                                                /**
                                                 * Writes only the teacher.
                                                 */
                                                override fun toJson(
                                                    writer: JsonWriter,
                                                    customScalarAdapters: CustomScalarAdapters,
                                                    value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class,
                                                ) {
                                                    writer.name("teacher")
                                                    // Always written as an object.
                                                    Teacher.obj()
                                                        .toJson(
                                                            writer,
                                                            customScalarAdapters,
                                                            value.teacher
                                                        )
                                                }

                                                /**
                                                 * Reads the teacher of a learning-path class, which
                                                 * holds only a required id.
                                                 */
                                                object Teacher :
                                                    Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher> {
                                                    /**
                                                     * A single key, at index 0.
                                                     */
                                                    val responseNames: List<kotlin.String> = listOf("id")

                                                    /**
                                                     * A teacher object without an id throws at the
                                                     * return.
                                                     */
                                                    override fun fromJson(
                                                        reader: JsonReader,
                                                        customScalarAdapters: CustomScalarAdapters,
                                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher {
                                                        // Null until the key is read.
                                                        var _id: String? = null
                                                        /**
                                                         * Selection sets traversing
                                                         */
                                                        while (true) {
                                                            // Ends at -1.
                                                            when (reader.selectName(responseNames)) {
                                                                // StringAdapter expects a JSON string.
                                                                0 -> _id = StringAdapter
                                                                    .fromJson(reader, customScalarAdapters)
                                                                else -> break
                                                            }
                                                        }
                                                        // _id!! throws a NullPointerException for a missing
                                                        // id.
                                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher(
                                                            id = _id!!
                                                        )
                                                    }

                                                    /**
                                                     * Writes only the id.
                                                     */
                                                    override fun toJson(
                                                        writer: JsonWriter,
                                                        customScalarAdapters: CustomScalarAdapters,
                                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher,
                                                    ) {
                                                        writer.name("id")
                                                        // Always written as a string.
                                                        StringAdapter.toJson(writer, customScalarAdapters, value.id)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                /**
                                 * Viewer data for LearningPath type
                                 */
                                object Viewer :
                                    Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.Viewer> {
                                    /**
                                     * A single key, "isEnrolled", at index 0.
                                     */
                                    val responseNames: List<kotlin.String> = listOf("isEnrolled")

                                    /**
                                     * Reads the viewer block of a learning path. isEnrolled is
                                     * required, so a viewer without it throws at the return.
                                     */
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.Viewer {
                                        // Null until the key is read.
                                        var _isEnrolled: Boolean? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends at -1.
                                            when (reader.selectName(responseNames)) {
                                                // BooleanAdapter expects true or false.
                                                0 -> _isEnrolled = BooleanAdapter
                                                    .fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // !! throws if the flag never arrived.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.Viewer(
                                            isEnrolled = _isEnrolled!!
                                        )
                                    }

                                    /**
                                     * Writes only the flag.
                                     */
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.Viewer,
                                    ) {
                                        writer.name("isEnrolled")
                                        // Written as a JSON boolean.
                                        BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnrolled)
                                    }
                                }
                            }

                            /**
                             * Section mixed node, chosen by its __typename
                             */
                            object Node :
                                Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.Node> {
                                /**
                                 * Chooses the item class by typename. "ClassLesson", "Class" and
                                 * "LearningPath" each have a branch that returns, and any other
                                 * typename falls out of the when into the loop at the end, which
                                 * returns an OtherItemNode. For example, an item with __typename
                                 * "Class" becomes a ClassNode, while an unlisted typename keeps
                                 * nothing but that string.
                                 */
                                override fun fromJson(
                                    reader: JsonReader,
                                    customScalarAdapters: CustomScalarAdapters,
                                ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.Node {
                                    // readTypename supplies the typename that selects the branch.
                                    // It is a var because each branch assigns it again when its
                                    // loop selects __typename at index 0.
                                    var __typename: String = reader.readTypename()
                                    // A when statement without an else. A matching branch returns
                                    // from the method, and a typename that matches none runs past
                                    // it to the fallback loop.
                                    when (__typename) {
                                        "ClassLesson" -> {
                                            // Locals of the ClassLesson branch. Each starts as
                                            // null so that the !! at the return can catch a
                                            // missing required key.
                                            var _id: String? = null
                                            // Nullable, because the lesson's class is the one
                                            // nested object in this branch that is allowed to be
                                            // missing.
                                            var _class: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Class? = null
                                            var _description: String? = null
                                            var _durationInSeconds: Int? = null
                                            var _rank: Int? = null
                                            var _title: String? = null
                                            // Typed as ClassLessonNode.Viewer, the lesson-level
                                            // viewer, not the class-level one.
                                            var _viewer: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode.Viewer? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Indices follow ClassLessonNode.responseNames: 0
                                                // __typename, 1 id, 2 class, 3 description, 4
                                                // durationInSeconds, 5 rank, 6 title, 7 viewer.
                                                when (reader.selectName(ClassLessonNode.responseNames)) {
                                                    // Replaces the up-front typename with the value from
                                                    // the body.
                                                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // The JSON key is "class", but the property is `class`
                                                    // because class is a reserved word in Kotlin. The
                                                    // key stays "class" in responseNames and in toJson,
                                                    // so only the Kotlin side uses the other spelling.
                                                    2 -> _class = ClassLessonNode.Class.obj().nullable().fromJson(reader, customScalarAdapters)
                                                    // description is required and is read as a string,
                                                    // so JSON null is not accepted.
                                                    3 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required Int.
                                                    4 -> _durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                                                    // rank, a required Int.
                                                    5 -> _rank = IntAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    6 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // The lesson-level viewer. nullable() allows it to
                                                    // be null or absent.
                                                    7 -> _viewer = ClassLessonNode.Viewer.obj().nullable().fromJson(reader, customScalarAdapters)
                                                    else -> break
                                                }
                                            }
                                            // id, description, durationInSeconds, rank and title
                                            // are forced with !!, while class and viewer may be
                                            // null. For example, a lesson without "rank" throws a
                                            // NullPointerException here even when every other key
                                            // is present.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode(
                                                __typename = __typename,
                                                id = _id!!,
                                                `class` = _class,
                                                description = _description!!,
                                                durationInSeconds = _durationInSeconds!!,
                                                rank = _rank!!,
                                                title = _title!!,
                                                viewer = _viewer
                                            )
                                        }
                                        "Class" -> {
                                            // Locals of the Class branch, each null until its key
                                            // is read.
                                            var _id: String? = null
                                            var _sku: String? = null
                                            // A URI from the URL scalar adapter; required.
                                            var _defaultCoverUrl: URI? = null
                                            var _title: String? = null
                                            // The elements are non-null, matching
                                            // ListAdapter(ClassNode.Badge.obj()) without an inner
                                            // nullable().
                                            var _badges: List<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Badge>? = null
                                            var _teacher: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Teacher? = null
                                            var _durationInSeconds: Int? = null
                                            // A required lesson count. Only Class items list this
                                            // key.
                                            var _lessonCount: Int? = null
                                            var _viewer: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Viewer? = null
                                            // Optional; it is filled from the last index, 10.
                                            var _subcategory: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode.Subcategory? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Indices follow ClassNode.responseNames: 0
                                                // __typename, 1 id, 2 sku, 3 defaultCoverUrl, 4
                                                // title, 5 badges, 6 teacher, 7 durationInSeconds, 8
                                                // lessonCount, 9 viewer, 10 subcategory.
                                                when (reader.selectName(ClassNode.responseNames)) {
                                                    // Replaces the typename read up front.
                                                    0 -> __typename =
                                                        StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    1 -> _id =
                                                        StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    2 -> _sku =
                                                        StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // The registered URL adapter is used without
                                                    // nullable(), and a missing key throws at the
                                                    // return.
                                                    3 -> _defaultCoverUrl =
                                                        customScalarAdapters.responseAdapterFor<URI>(URL.type).fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    4 -> _title =
                                                        StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // Neither the array nor its elements may be null,
                                                    // and an empty array gives an empty list.
                                                    5 -> _badges =
                                                        ListAdapter(ClassNode.Badge.obj()).fromJson(
                                                            reader,
                                                            customScalarAdapters
                                                        )
                                                    // ClassNode.Teacher reads name, headline,
                                                    // smallPictureUrl and id. The teacher object itself
                                                    // is required.
                                                    6 -> _teacher =
                                                        ClassNode.Teacher.obj().fromJson(reader, customScalarAdapters)
                                                    // A required Int.
                                                    7 -> _durationInSeconds =
                                                        IntAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required Int.
                                                    8 -> _lessonCount =
                                                        IntAdapter.fromJson(reader, customScalarAdapters)
                                                    // ClassNode.Viewer, which holds hasSavedClass.
                                                    // nullable() allows it to be null or absent.
                                                    9 -> _viewer =
                                                        ClassNode.Viewer.obj().nullable().fromJson(
                                                            reader,
                                                            customScalarAdapters
                                                        )
                                                    // An optional subcategory carrying a displayName.
                                                    10 -> _subcategory =
                                                        ClassNode.Subcategory.obj().nullable().fromJson(
                                                            reader,
                                                            customScalarAdapters
                                                        )
                                                    else -> break
                                                }
                                            }
                                            // Eight fields are forced with !! and two, viewer and
                                            // subcategory, may be null. The first missing required
                                            // key, in argument order, throws a
                                            // NullPointerException.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode(
                                                __typename = __typename,
                                                id = _id!!,
                                                sku = _sku!!,
                                                defaultCoverUrl = _defaultCoverUrl!!,
                                                title = _title!!,
                                                badges = _badges!!,
                                                teacher = _teacher!!,
                                                durationInSeconds = _durationInSeconds!!,
                                                lessonCount = _lessonCount!!,
                                                viewer = _viewer,
                                                subcategory = _subcategory
                                            )
                                        }
                                        "LearningPath" -> {
                                            // Locals of the LearningPath branch. Only title and id
                                            // are required here.
                                            var _coverImage: URI? = null
                                            var _title: String? = null
                                            var _id: String? = null
                                            var _slug: String? = null
                                            // totalDuration may be null, unlike the
                                            // durationInSeconds fields of the other two branches.
                                            var _totalDuration: Int? = null
                                            var _viewer: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.Viewer? = null
                                            // The items block, read by LearningPathNode.Items_2.
                                            var _items: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode.LearningPathItems? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Indices follow LearningPathNode.responseNames: 0
                                                // __typename, 1 coverImage, 2 title, 3 id, 4 slug, 5
                                                // totalDuration, 6 viewer, 7 items.
                                                when (reader.selectName(LearningPathNode.responseNames)) {
                                                    // Replaces the typename read up front.
                                                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // coverImage is read through a nullable() URL
                                                    // adapter, unlike defaultCoverUrl, so JSON null
                                                    // gives null.
                                                    1 -> _coverImage = customScalarAdapters
                                                        .responseAdapterFor<URI>(URL.type).nullable()
                                                        .fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    3 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // NullableStringAdapter turns JSON null into null.
                                                    4 -> _slug = NullableStringAdapter
                                                        .fromJson(reader, customScalarAdapters)
                                                    // NullableIntAdapter turns JSON null into null.
                                                    5 -> _totalDuration = NullableIntAdapter
                                                        .fromJson(reader, customScalarAdapters)
                                                    // LearningPathNode.Viewer, which holds isEnrolled;
                                                    // optional.
                                                    6 -> _viewer =
                                                        LearningPathNode.Viewer.obj().nullable()
                                                            .fromJson(reader, customScalarAdapters)
                                                    // Optional, but once the block is present, Items_2
                                                    // requires its totalCount.
                                                    7 -> _items =
                                                        LearningPathNode.Items_2.obj().nullable()
                                                            .fromJson(reader, customScalarAdapters)
                                                    else -> break
                                                }
                                            }
                                            // Only title and id are forced with !!. For example,
                                            // {"__typename": "LearningPath", "id": "p", "title":
                                            // "t"} gives a LearningPathNode with every other field
                                            // null.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode(
                                                __typename = __typename,
                                                coverImage = _coverImage,
                                                title = _title!!,
                                                id = _id!!,
                                                slug = _slug,
                                                totalDuration = _totalDuration,
                                                viewer = _viewer,
                                                items = _items
                                            )
                                        }
                                    }
                                    // Reached only for a typename that no branch above matched.
                                    // OtherNode_2.responseNames holds only "__typename", so the
                                    // loop keeps reading while that key comes up and selectName
                                    // skips every other key. selectName returns -1 at the end of
                                    // the object, which stops the loop.
                                    while (reader.selectName(OtherNode_2.responseNames) == 0) {
                                        // Overwrites the typename with the value from the body.
                                        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                    }
                                    // The resulting node holds nothing but the typename; any other
                                    // fields the response sent for it are dropped.
                                    return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.OtherItemNode(
                                        __typename = __typename
                                    )
                                }

                                /**
                                 * Picks what to write from the Kotlin class of the value. Each
                                 * branch writes __typename first and then that class's fields in
                                 * responseNames order.
                                 */
                                override fun toJson(
                                    writer: JsonWriter,
                                    customScalarAdapters: CustomScalarAdapters,
                                    value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.Node,
                                ) {
                                    // Each branch writes the keys that fromJson reads for the same
                                    // class, so a value that is read and then written keeps its
                                    // keys.
                                    when (value) {
                                        is HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.LearningPathNode -> {
                                            /**
                                             * __typename representation
                                             */
                                            writer.name("__typename")
                                            // Written first, matching index 0 of
                                            // LearningPathNode.responseNames.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

                                            /**
                                             * Selection sets writing
                                             */
                                            writer.name("coverImage")
                                            // A null cover image becomes JSON null through the
                                            // nullable() URL adapter.
                                            customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().toJson(writer, customScalarAdapters, value.coverImage)

                                            writer.name("title")
                                            // title is a non-null string.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.title)

                                            writer.name("id")
                                            // id is a non-null string.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.id)

                                            writer.name("slug")
                                            // A null slug becomes JSON null.
                                            NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)

                                            writer.name("totalDuration")
                                            // A null totalDuration becomes JSON null.
                                            NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalDuration)

                                            writer.name("viewer")
                                            // A null viewer becomes JSON null.
                                            LearningPathNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)

                                            writer.name("items")
                                            // Null items become JSON null. Otherwise Items_2
                                            // writes totalCount and edges.
                                            LearningPathNode.Items_2.obj().nullable().toJson(writer, customScalarAdapters, value.items)
                                        }
                                        is HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassNode -> {
                                            /**
                                             * __typename representation
                                             */
                                            writer.name("__typename")
                                            // The typename comes first, at index 0 of
                                            // ClassNode.responseNames.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

                                            /**
                                             * Selection sets writing
                                             */
                                            writer.name("id")
                                            // The required id.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.id)

                                            writer.name("sku")
                                            // The required sku.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.sku)

                                            writer.name("defaultCoverUrl")
                                            // A required URI, written by the registered URL
                                            // adapter without nullable().
                                            customScalarAdapters.responseAdapterFor<URI>(URL.type).toJson(writer, customScalarAdapters, value.defaultCoverUrl)

                                            writer.name("title")
                                            // The required title.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.title)

                                            writer.name("badges")
                                            // Each badge is written in its own braces.
                                            ListAdapter(ClassNode.Badge.obj())
                                                .toJson(writer, customScalarAdapters, value.badges)

                                            writer.name("teacher")
                                            // ClassNode.Teacher writes name, headline,
                                            // smallPictureUrl and id.
                                            ClassNode.Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)

                                            writer.name("durationInSeconds")
                                            // The number of seconds, as an Int.
                                            IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)

                                            writer.name("lessonCount")
                                            // lessonCount, as an Int.
                                            IntAdapter.toJson(writer, customScalarAdapters, value.lessonCount)

                                            writer.name("viewer")
                                            // A null viewer becomes JSON null.
                                            ClassNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)

                                            writer.name("subcategory")
                                            // A null subcategory becomes JSON null.
                                            ClassNode.Subcategory.obj().nullable().toJson(writer, customScalarAdapters, value.subcategory)
                                        }
                                        is HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.ClassLessonNode -> {
                                            /**
                                             * __typename representation
                                             */
                                            writer.name("__typename")
                                            // The typename comes first, at index 0 of
                                            // ClassLessonNode.responseNames.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

                                            /**
                                             * Selection sets writing
                                             */
                                            writer.name("id")
                                            // The required id.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.id)

                                            writer.name("class")
                                            // The lesson's class is written under "class", and
                                            // JSON null is written when `class` is null.
                                            ClassLessonNode.Class.obj().nullable().toJson(writer, customScalarAdapters, value.`class`)

                                            writer.name("description")
                                            // description is required, so it is always written as
                                            // a string.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.description)

                                            writer.name("durationInSeconds")
                                            // The duration in seconds, as an Int.
                                            IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)

                                            writer.name("rank")
                                            // The rank, as an Int.
                                            IntAdapter.toJson(writer, customScalarAdapters, value.rank)

                                            writer.name("title")
                                            // The required title.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.title)

                                            writer.name("viewer")
                                            // The lesson-level viewer; a null one becomes JSON
                                            // null.
                                            ClassLessonNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
                                        }
                                        is HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.OtherItemNode -> {
                                            /**
                                             * __typename representation
                                             */
                                            writer.name("__typename")
                                            // The fallback class writes only its typename, so an
                                            // item of an unlisted type is written back as
                                            // {"__typename": ...} and nothing more.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                                        }
                                    }
                                }
                            }

                            /**
                             * Fallback node for other typenames
                             */
                            object OtherNode_2 {
                                /**
                                 * The suffix is needed because a bare OtherNode inside this Edge_2
                                 * would name the enclosing section-level OtherNode, whose list
                                 * holds four keys.
                                 */
                                val responseNames: List<kotlin.String> =
                                    listOf("__typename")
                            }
                        }

                        /**
                         * Page data, used for pagination
                         */
                        object PageInfo :
                            Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.PageInfo> {
                            /**
                             * endCursor is at index 0 and hasNextPage at index 1.
                             */
                            val responseNames: List<kotlin.String> =
                                listOf(
                                    "endCursor",
                                    "hasNextPage"
                                )

                            /**
                             * Reads pagination data. endCursor may be null or absent, while
                             * hasNextPage is required. For example, {"hasNextPage": false} gives
                             * PageInfo(endCursor = null, hasNextPage = false), and {"endCursor":
                             * "x"} alone throws.
                             */
                            override fun fromJson(
                                reader: JsonReader,
                                customScalarAdapters: CustomScalarAdapters,
                            ): HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.PageInfo {
                                // The optional cursor.
                                var _endCursor: String? = null
                                // The required flag.
                                var _hasNextPage: Boolean? = null
                                /**
                                 * Selection sets traversing
                                 */
                                while (true) {
                                    // Ends at -1.
                                    when (reader.selectName(responseNames)) {
                                        // NullableStringAdapter turns JSON null into null.
                                        0 -> _endCursor = NullableStringAdapter
                                            .fromJson(reader, customScalarAdapters)
                                        // BooleanAdapter expects true or false.
                                        1 -> _hasNextPage = BooleanAdapter
                                            .fromJson(reader, customScalarAdapters)
                                        else -> break
                                    }
                                }
                                // hasNextPage!! throws a NullPointerException if the flag never
                                // arrived.
                                return HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.PageInfo(
                                    endCursor = _endCursor,
                                    hasNextPage = _hasNextPage!!
                                )
                            }

                            /**
                             * Writes endCursor and then hasNextPage.
                             */
                            override fun toJson(
                                writer: JsonWriter,
                                customScalarAdapters: CustomScalarAdapters,
                                value: HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.PageInfo,
                            ) {
                                writer.name("endCursor")
                                // A null cursor becomes JSON null.
                                NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)

                                writer.name("hasNextPage")
                                // Always written as a boolean.
                                BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
                            }
                        }
                    }
                }

                /**
                 * Recommended classes section node
                 */
                object RecommendedClassesSectionNode {
                    /**
                     * Five keys, one more than OtherNode's list. recommendationId at index 3
                     * pushes items to index 4, which is why the two branches of the section-level
                     * Node.fromJson number items differently.
                     */
                    val responseNames: List<kotlin.String> =
                        listOf(
                            "__typename",
                            "id",
                            "title",
                            "recommendationId",
                            "items"
                        )

                    /**
                     * List of edges containing particular section data
                     */
                    object Items :
                        Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items> {
                        // The same two keys as OtherNode.Items. The adapters below form a parallel
                        // set that produces the recommended section's own Kotlin types.
                        val responseNames: List<kotlin.String> =
                            listOf(
                                "edges",
                                "pageInfo"
                            )

                        // Reads the items object of a recommended section under the same rule as
                        // the OtherNode version: pageInfo is required and edges is optional.
                        override fun fromJson(
                            reader: JsonReader,
                            customScalarAdapters: CustomScalarAdapters,
                        ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items {
                            // The list and each entry may be null.
                            var _edges: List<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge?>? = null
                            // Null only while the key has not been read.
                            var _pageInfo: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.PageInfo? = null
                            /**
                             * Selection sets traversing
                             */
                            while (true) {
                                // Ends at -1.
                                when (reader.selectName(responseNames)) {
                                    // Edge_2 resolves to the adapter nested in this Items object,
                                    // so recommended sections read their edges through this set of
                                    // adapters and never through the one under OtherNode.
                                    0 -> _edges = ListAdapter(Edge_2.obj().nullable()).nullable()
                                        .fromJson(reader, customScalarAdapters)
                                    // Without nullable(), pageInfo must be a JSON object. PageInfo
                                    // here is the one nested in this Items.
                                    1 -> _pageInfo =
                                        PageInfo.obj()
                                            .fromJson(
                                                reader,
                                                customScalarAdapters
                                            )
                                    else -> break
                                }
                            }
                            // pageInfo!! throws a NullPointerException if the key is missing. For
                            // example, {"edges": null, "pageInfo": {"hasNextPage": false}} gives
                            // Items(edges = null) with a pageInfo whose endCursor is null.
                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items(
                                edges = _edges,
                                pageInfo = _pageInfo!!
                            )
                        }

                        // Writes edges and then pageInfo.
                        override fun toJson(
                            writer: JsonWriter,
                            customScalarAdapters: CustomScalarAdapters,
                            value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items,
                        ) {
                            writer.name("edges")
                            // A null list or a null entry comes out as JSON null.
                            ListAdapter(Edge_2.obj().nullable()).nullable()
                                .toJson(writer, customScalarAdapters, value.edges)

                            writer.name("pageInfo")
                            // Always written as an object, since pageInfo is non-null.
                            PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
                        }

                        /**
                         * Particular section edge
                         */
                        object Edge_2 :
                            Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge> {
                            /**
                             * Index 0 is the cursor and index 1 is the node.
                             */
                            val responseNames: List<kotlin.String> =
                                listOf(
                                    "cursor",
                                    "node"
                                )

                            /**
                             * Reads one recommended item edge. The cursor is required and the node
                             * is optional.
                             */
                            override fun fromJson(
                                reader: JsonReader,
                                customScalarAdapters: CustomScalarAdapters,
                            ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge {
                                // Required, and checked at the return.
                                var _cursor: String? = null
                                // Typed as the node supertype nested in this Edge_2.
                                var _node: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.Node? = null
                                /**
                                 * Selection sets traversing
                                 */
                                while (true) {
                                    // Ends at -1.
                                    when (reader.selectName(responseNames)) {
                                        // StringAdapter expects a JSON string.
                                        0 -> _cursor =
                                            StringAdapter
                                                .fromJson(reader, customScalarAdapters)
                                        // Node here is Edge_2.Node within this set of adapters,
                                        // the item-level adapter, not the section-level Edge.Node.
                                        1 -> _node =
                                            Node.obj().nullable()
                                                .fromJson(reader, customScalarAdapters)
                                        else -> break
                                    }
                                }
                                // _cursor!! throws if an edge arrives without a cursor.
                                return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge(
                                    cursor = _cursor!!,
                                    node = _node
                                )
                            }

                            /**
                             * Writes the cursor and then the node.
                             */
                            override fun toJson(
                                writer: JsonWriter,
                                customScalarAdapters: CustomScalarAdapters,
                                value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge,
                            ) {
                                writer.name("cursor")
                                // Always written as a string.
                                StringAdapter.toJson(writer, customScalarAdapters, value.cursor)

                                writer.name("node")
                                // A null node becomes JSON null.
                                Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
                            }

                            /**
                             * ClassLesson Node
                             */
                            object ClassLessonNode {
                                /**
                                 * The same eight keys in the same order as the ClassLessonNode
                                 * list under OtherNode. The branch numbers in this set's
                                 * Node.fromJson depend on this order.
                                 */
                                val responseNames: List<kotlin.String> =
                                    listOf("__typename", "id", "class", "description", "durationInSeconds", "rank", "title", "viewer")

                                /**
                                 * The lesson's class for recommended sections. It has the same
                                 * fields and the same required set as its counterpart under
                                 * OtherNode, but it is a separate Kotlin type.
                                 */
                                object Class : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class> {
                                    // This order differs from the locals below. "badges" returns 1
                                    // and "sku" returns 5, whatever order the JSON sends them in.
                                    val responseNames: List<kotlin.String> = listOf("id", "badges", "teacher", "defaultCoverUrl", "durationInSeconds", "sku", "title", "viewer")

                                    // Seven required fields and an optional viewer, as in the
                                    // other set.
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class {
                                        // Null until index 0 is read.
                                        var _id: String? = null
                                        var _badges: List<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Badge>? = null
                                        // A URI from the registered URL adapter.
                                        var _defaultCoverUrl: URI? = null
                                        var _teacher: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Teacher? = null
                                        var _durationInSeconds: Int? = null
                                        var _sku: String? = null
                                        var _title: String? = null
                                        // The only nullable field here.
                                        var _viewer: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer? = null

                                        // Runs until selectName returns -1.
                                        while (true) {
                                            when (reader.selectName(responseNames)) {
                                                // Index 0, a required string.
                                                0 -> _id = StringAdapter.fromJson(
                                                    reader,
                                                    customScalarAdapters
                                                )
                                                // Index 1. Neither the array nor its elements may be
                                                // null, and [] gives an empty list.
                                                1 -> _badges =
                                                    ListAdapter(Badge.obj()).fromJson(
                                                        reader,
                                                        customScalarAdapters
                                                    )
                                                // Index 2. Teacher is the adapter nested in this
                                                // Class, which holds only an id.
                                                2 -> _teacher =
                                                    Teacher.obj().fromJson(reader, customScalarAdapters)
                                                // Index 3. The registered URL adapter is used
                                                // without nullable(), so the key is required.
                                                3 -> _defaultCoverUrl =
                                                    customScalarAdapters.responseAdapterFor<URI>(URL.type).fromJson(reader, customScalarAdapters)
                                                // Index 4, an Int.
                                                4 -> _durationInSeconds =
                                                    IntAdapter.fromJson(reader, customScalarAdapters)
                                                // Index 5, a required string.
                                                5 -> _sku =
                                                    StringAdapter.fromJson(reader, customScalarAdapters)
                                                // Index 6, a required string.
                                                6 -> _title =
                                                    StringAdapter.fromJson(reader, customScalarAdapters)
                                                // Index 7. Viewer is this Class's own viewer
                                                // adapter, which nests the current lesson.
                                                7 -> _viewer =
                                                    Viewer.obj().nullable().fromJson(
                                                        reader,
                                                        customScalarAdapters
                                                    )

                                                else -> break
                                            }
                                        }
                                        // The first required key that never arrived throws a
                                        // NullPointerException here; viewer alone may be null.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class(
                                            id = _id!!,
                                            badges = _badges!!,
                                            defaultCoverUrl = _defaultCoverUrl!!,
                                            teacher = _teacher!!,
                                            durationInSeconds = _durationInSeconds!!,
                                            sku = _sku!!,
                                            title = _title!!,
                                            viewer = _viewer
                                        )
                                    }

                                    // Writes the eight fields in responseNames order.
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class,
                                    ) {
                                        writer.name("id")
                                        // id, as a string.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.id)

                                        writer.name("badges")
                                        // The badges, as an array of objects.
                                        ListAdapter(Badge.obj()).toJson(
                                            writer,
                                            customScalarAdapters,
                                            value.badges
                                        )

                                        writer.name("teacher")
                                        // The teacher, as an object.
                                        Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)

                                        writer.name("defaultCoverUrl")
                                        // The URI, through the registered URL adapter.
                                        customScalarAdapters.responseAdapterFor<URI>(URL.type).toJson(writer, customScalarAdapters, value.defaultCoverUrl)

                                        writer.name("durationInSeconds")
                                        // The seconds, as a number.
                                        IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)

                                        writer.name("sku")
                                        // sku, as a string.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.sku)

                                        writer.name("title")
                                        // title, as a string.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.title)

                                        writer.name("viewer")
                                        // A null viewer becomes JSON null.
                                        Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
                                    }

                                    // Badge of a lesson's class in recommended sections. type is
                                    // required and goes through the enum adapter.
                                    object Badge : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Badge> {
                                        /**
                                         * A single key, "type".
                                         */
                                        val responseNames: List<kotlin.String> = listOf("type")

                                        /**
                                         * A badge without a type throws at the return.
                                         */
                                        override fun fromJson(
                                            reader: JsonReader,
                                            customScalarAdapters: CustomScalarAdapters,
                                        ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Badge {
                                            // Null until read.
                                            var _type: ClassBadgeType? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Ends at -1.
                                                when (reader.selectName(responseNames)) {
                                                    // The enum adapter converts the JSON value into a
                                                    // ClassBadgeType.
                                                    0 -> _type = ClassBadgeType_ResponseAdapter.fromJson(
                                                        reader,
                                                        customScalarAdapters
                                                    )
                                                    else -> break
                                                }
                                            }
                                            // _type!! throws if the key is missing.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Badge(
                                                type = _type!!
                                            )
                                        }

                                        /**
                                         * Writes only the type.
                                         */
                                        override fun toJson(
                                            writer: JsonWriter,
                                            customScalarAdapters: CustomScalarAdapters,
                                            value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Badge,
                                        ) {
                                            writer.name("type")
                                            // Turns the enum back into JSON through the same
                                            // adapter.
                                            ClassBadgeType_ResponseAdapter.toJson(
                                                writer,
                                                customScalarAdapters,
                                                value.type
                                            )
                                        }
                                    }

                                    // Teacher of a lesson's class, holding only a required id.
                                    object Teacher : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Teacher> {
                                        /**
                                         * A single key, "id".
                                         */
                                        val responseNames: List<kotlin.String> = listOf("id")

                                        /**
                                         * A teacher without an id throws at the return.
                                         */
                                        override fun fromJson(
                                            reader: JsonReader,
                                            customScalarAdapters: CustomScalarAdapters,
                                        ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Teacher {
                                            // Null until read.
                                            var _id: String? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Ends at -1.
                                                when (reader.selectName(responseNames)) {
                                                    // A JSON string.
                                                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    else -> break
                                                }
                                            }
                                            // _id!! throws if the key is missing.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Teacher(
                                                id = _id!!
                                            )
                                        }

                                        /**
                                         * Writes only the id.
                                         */
                                        override fun toJson(
                                            writer: JsonWriter,
                                            customScalarAdapters: CustomScalarAdapters,
                                            value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Teacher,
                                        ) {
                                            writer.name("id")
                                            // Always written as a string.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.id)
                                        }
                                    }

                                    // Viewer of a lesson's class, with progressInSeconds and the
                                    // current lesson, both required.
                                    object Viewer : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer> {
                                        /**
                                         * Index 0 is progressInSeconds and index 1 is
                                         * currentLesson.
                                         */
                                        val responseNames: List<kotlin.String> = listOf("progressInSeconds", "currentLesson")

                                        /**
                                         * A missing field of either kind throws at the return.
                                         */
                                        override fun fromJson(
                                            reader: JsonReader,
                                            customScalarAdapters: CustomScalarAdapters,
                                        ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer {
                                            // Null until read.
                                            var _progressInSeconds: Int? = null
                                            // Null until read; required.
                                            var _currentLesson: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Ends at -1.
                                                when (reader.selectName(responseNames)) {
                                                    // The seconds, as an Int.
                                                    0 -> _progressInSeconds =
                                                        IntAdapter.fromJson(reader, customScalarAdapters)
                                                    // Without nullable(), currentLesson must be an
                                                    // object. CurrentLesson is the adapter nested in
                                                    // this Viewer.
                                                    1 -> _currentLesson =
                                                        CurrentLesson.obj()
                                                            .fromJson(reader, customScalarAdapters)
                                                    else -> break
                                                }
                                            }
                                            // Both !! throw for missing keys.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer(
                                                progressInSeconds = _progressInSeconds!!,
                                                currentLesson = _currentLesson!!
                                            )
                                        }

                                        /**
                                         * Writes progressInSeconds and then currentLesson.
                                         */
                                        override fun toJson(
                                            writer: JsonWriter,
                                            customScalarAdapters: CustomScalarAdapters,
                                            value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer,
                                        ) {
                                            writer.name("progressInSeconds")
                                            // Written as a number.
                                            IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)

                                            writer.name("currentLesson")
                                            // Written as an object, in braces from obj().
                                            CurrentLesson.obj().toJson(writer, customScalarAdapters, value.currentLesson)
                                        }

                                        /**
                                         * The current lesson. title, rank and durationInSeconds
                                         * are required, and viewer is optional.
                                         */
                                        object CurrentLesson : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson> {
                                            /**
                                             * Indices 0 to 3: title, rank, durationInSeconds,
                                             * viewer.
                                             */
                                            val responseNames: List<kotlin.String> = listOf("title", "rank", "durationInSeconds", "viewer")

                                            /**
                                             * A missing title, rank or durationInSeconds throws at
                                             * the return.
                                             */
                                            override fun fromJson(
                                                reader: JsonReader,
                                                customScalarAdapters: CustomScalarAdapters,
                                            ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson {
                                                // Null until read.
                                                var _title: String? = null
                                                var _rank: Int? = null
                                                var _durationInSeconds: Int? = null
                                                // The optional nested viewer.
                                                var _viewer: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer? = null
                                                /**
                                                 * Selection sets traversing
                                                 */
                                                while (true) {
                                                    // Ends at -1.
                                                    when (reader.selectName(responseNames)) {
                                                        // Index 0, a string.
                                                        0 -> _title =
                                                            StringAdapter.fromJson(reader, customScalarAdapters)
                                                        // Index 1, an Int.
                                                        1 -> _rank =
                                                            IntAdapter.fromJson(reader, customScalarAdapters)
                                                        // Index 2, an Int.
                                                        2 -> _durationInSeconds =
                                                            IntAdapter.fromJson(reader, customScalarAdapters)
                                                        // Index 3. The name Viewer_2 keeps it apart from the
                                                        // enclosing Class.Viewer, which a bare Viewer would
                                                        // name here.
                                                        3 -> _viewer =
                                                            Viewer_2.obj().nullable().fromJson(reader, customScalarAdapters)
                                                        else -> break
                                                    }
                                                }
                                                // Three !! checks; viewer is passed through.
                                                return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson(
                                                    title = _title!!,
                                                    rank = _rank!!,
                                                    durationInSeconds = _durationInSeconds!!,
                                                    viewer = _viewer
                                                )
                                            }

                                            /**
                                             * Writes the four fields in responseNames order.
                                             */
                                            override fun toJson(
                                                writer: JsonWriter,
                                                customScalarAdapters: CustomScalarAdapters,
                                                value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson,
                                            ) {
                                                writer.name("title")
                                                // title, as a string.
                                                StringAdapter.toJson(writer, customScalarAdapters, value.title)

                                                writer.name("rank")
                                                // rank, as a number.
                                                IntAdapter.toJson(writer, customScalarAdapters, value.rank)

                                                writer.name("durationInSeconds")
                                                // durationInSeconds, as a number.
                                                IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)

                                                writer.name("viewer")
                                                // A null viewer becomes JSON null.
                                                Viewer_2.obj().nullable()
                                                    .toJson(writer, customScalarAdapters, value.viewer)
                                            }

                                            /**
                                             * Viewer of the current lesson, holding only a
                                             * required progressInSeconds.
                                             */
                                            object Viewer_2 : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer> {
                                                /**
                                                 * A single key.
                                                 */
                                                val responseNames: List<kotlin.String> = listOf("progressInSeconds")

                                                /**
                                                 * Missing progress throws at the return.
                                                 */
                                                override fun fromJson(
                                                    reader: JsonReader,
                                                    customScalarAdapters: CustomScalarAdapters,
                                                ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer {
                                                    // Null until read.
                                                    var _progressInSeconds: Int? = null
                                                    /**
                                                     * Selection sets traversing
                                                     */
                                                    while (true) {
                                                        // Ends at -1.
                                                        when (reader.selectName(responseNames)) {
                                                            // The seconds, as an Int.
                                                            0 -> _progressInSeconds =
                                                                IntAdapter.fromJson(reader, customScalarAdapters)
                                                            else -> break
                                                        }
                                                    }
                                                    // _progressInSeconds!! throws if the key is missing.
                                                    return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer(
                                                        progressInSeconds = _progressInSeconds!!
                                                    )
                                                }

                                                /**
                                                 * Writes progressInSeconds.
                                                 */
                                                override fun toJson(
                                                    writer: JsonWriter,
                                                    customScalarAdapters: CustomScalarAdapters,
                                                    value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer,
                                                ) {
                                                    writer.name("progressInSeconds")
                                                    // Written as a number.
                                                    IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)
                                                }
                                            }
                                        }
                                    }
                                }

                                /**
                                 * The lesson-level viewer for recommended items, holding only
                                 * progressInSeconds.
                                 */
                                object Viewer : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Viewer> {
                                    /**
                                     * A single key.
                                     */
                                    val responseNames: List<kotlin.String> = listOf("progressInSeconds")

                                    /**
                                     * Missing progress throws at the return.
                                     */
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Viewer {
                                        // Null until read.
                                        var _progressInSeconds: Int? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends at -1.
                                            when (reader.selectName(responseNames)) {
                                                // An Int.
                                                0 -> _progressInSeconds =
                                                    IntAdapter.fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // !! throws if the key is missing.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Viewer(
                                            progressInSeconds = _progressInSeconds!!
                                        )
                                    }

                                    /**
                                     * Writes progressInSeconds.
                                     */
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Viewer,
                                    ) {
                                        writer.name("progressInSeconds")
                                        // Written as a number.
                                        IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)
                                    }
                                }
                            }

                            /**
                             * Section class node
                             */
                            object ClassNode {
                                /**
                                 * The same eleven keys as ClassNode under OtherNode. The Class
                                 * branch of this set's Node.fromJson depends on this order.
                                 */
                                val responseNames: List<kotlin.String> =
                                    listOf(
                                        "__typename",
                                        "id",
                                        "sku",
                                        "defaultCoverUrl",
                                        "title",
                                        "badges",
                                        "teacher",
                                        "durationInSeconds",
                                        "lessonCount",
                                        "viewer",
                                        "subcategory"
                                    )

                                /**
                                 * Class badges
                                 */
                                object Badge : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Badge> {
                                    // A single key, "type".
                                    val responseNames: List<kotlin.String> = listOf("type")

                                    // Badge of a Class item in recommended sections; type is
                                    // required.
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Badge {
                                        // Null until read.
                                        var _type: ClassBadgeType? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends at -1.
                                            when (reader.selectName(responseNames)) {
                                                // The enum adapter converts the value.
                                                0 -> _type =
                                                    ClassBadgeType_ResponseAdapter.fromJson(
                                                        reader,
                                                        customScalarAdapters
                                                    )
                                                else -> break
                                            }
                                        }
                                        // !! throws if the key is missing.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Badge(
                                            type = _type!!
                                        )
                                    }

                                    // Writes the type.
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Badge,
                                    ) {
                                        writer.name("type")
                                        // Turns the enum back into JSON.
                                        ClassBadgeType_ResponseAdapter.toJson(
                                            writer,
                                            customScalarAdapters,
                                            value.type
                                        )
                                    }
                                }

                                /**
                                 * Subcategory of a Class item, holding only a required
                                 * displayName.
                                 */
                                object Subcategory : Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Subcategory> {
                                    /**
                                     * A single key.
                                     */
                                    val responseNames: List<kotlin.String> = listOf("displayName")

                                    /**
                                     * A missing displayName throws at the return.
                                     */
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Subcategory {
                                        // Null until read.
                                        var _displayName: String? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends at -1.
                                            when (reader.selectName(responseNames)) {
                                                // A JSON string.
                                                0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // !! throws if the key is missing.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Subcategory(
                                            displayName = _displayName!!
                                        )
                                    }

                                    /**
                                     * Writes displayName.
                                     */
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Subcategory,
                                    ) {
                                        writer.name("displayName")
                                        // Written as a string.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
                                    }
                                }

                                /**
                                 * Class teacher
                                 */
                                object Teacher :
                                    Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Teacher> {
                                    /**
                                     * Index 0 is name, 1 headline, 2 smallPictureUrl and 3 id.
                                     */
                                    val responseNames: List<kotlin.String> =
                                        listOf(
                                            "name",
                                            "headline",
                                            "smallPictureUrl",
                                            "id"
                                        )

                                    /**
                                     * name and id are required, while headline and smallPictureUrl
                                     * are optional.
                                     */
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Teacher {
                                        // Required.
                                        var _name: String? = null
                                        // Optional.
                                        var _headline: String? = null
                                        // An optional URI.
                                        var _smallPictureUrl: URI? = null
                                        // Required.
                                        var _id: String? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends at -1.
                                            when (reader.selectName(responseNames)) {
                                                // Index 0. StringAdapter does not accept null.
                                                0 -> _name = StringAdapter
                                                    .fromJson(reader, customScalarAdapters)
                                                // Index 1, a nullable string.
                                                1 -> _headline = NullableStringAdapter
                                                    .fromJson(reader, customScalarAdapters)
                                                // Index 2. The URL adapter is wrapped in nullable(),
                                                // so JSON null gives null.
                                                2 -> _smallPictureUrl = customScalarAdapters
                                                    .responseAdapterFor<URI>(URL.type).nullable()
                                                    .fromJson(reader, customScalarAdapters)
                                                // Index 3, a required string.
                                                3 -> _id = StringAdapter
                                                    .fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // name!! and id!! throw if their keys are missing.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Teacher(
                                            name = _name!!,
                                            headline = _headline,
                                            smallPictureUrl = _smallPictureUrl,
                                            id = _id!!
                                        )
                                    }

                                    /**
                                     * Writes the four fields in responseNames order.
                                     */
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Teacher,
                                    ) {
                                        writer.name("name")
                                        // name, as a string.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.name)

                                        writer.name("headline")
                                        // The headline, or JSON null.
                                        NullableStringAdapter.toJson(writer, customScalarAdapters, value.headline)

                                        writer.name("smallPictureUrl")
                                        // The URI, or JSON null.
                                        customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable()
                                            .toJson(
                                                writer,
                                                customScalarAdapters,
                                                value.smallPictureUrl
                                            )

                                        writer.name("id")
                                        // id is written last, at index 3.
                                        StringAdapter.toJson(writer, customScalarAdapters, value.id)
                                    }
                                }

                                /**
                                 * Class viewer data
                                 */
                                object Viewer :
                                    Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Viewer> {
                                    /**
                                     * A single key, "hasSavedClass".
                                     */
                                    val responseNames: List<kotlin.String> = listOf("hasSavedClass")

                                    /**
                                     * Viewer of a Class item; hasSavedClass is required.
                                     */
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Viewer {
                                        // Null until read.
                                        var _hasSavedClass: Boolean? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends at -1.
                                            when (reader.selectName(responseNames)) {
                                                // True or false.
                                                0 -> _hasSavedClass =
                                                    BooleanAdapter.fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // !! throws if the key is missing.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Viewer(
                                            hasSavedClass = _hasSavedClass!!
                                        )
                                    }

                                    /**
                                     * Writes the flag.
                                     */
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Viewer,
                                    ) {
                                        writer.name("hasSavedClass")
                                        // Written as a boolean.
                                        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasSavedClass)
                                    }
                                }
                            }

                            /**
                             * Section node - Learning Path
                             */
                            object LearningPathNode {
                                /**
                                 * The same eight keys as LearningPathNode under OtherNode, indexed
                                 * from 0 __typename to 7 items.
                                 */
                                val responseNames: List<kotlin.String> =
                                    listOf(
                                        "__typename",
                                        "coverImage",
                                        "title",
                                        "id",
                                        "slug",
                                        "totalDuration",
                                        "viewer",
                                        "items"
                                    )

                                /**
                                 * Learning paths items section
                                 */
                                object Items_2 :
                                    Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems> {
                                    // totalCount is at index 0 and edges at index 1.
                                    val responseNames: List<kotlin.String> =
                                        listOf(
                                            "totalCount",
                                            "edges"
                                        )

                                    // Items of a learning path. totalCount is required and edges
                                    // is optional. For example, {"totalCount": 3, "edges": null}
                                    // gives totalCount = 3 and edges = null.
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems {
                                        // Required.
                                        var _totalCount: Int? = null
                                        // The list and its entries may be null.
                                        var _edges: List<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge?>? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends at -1.
                                            when (reader.selectName(responseNames)) {
                                                // An Int.
                                                0 -> _totalCount =
                                                    IntAdapter.fromJson(reader, customScalarAdapters)
                                                // Edge_3 is the adapter nested in this Items_2.
                                                1 -> _edges = ListAdapter(Edge_3.obj().nullable()).nullable()
                                                    .fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // !! on totalCount throws if the count is missing.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems(
                                            totalCount = _totalCount!!,
                                            edges = _edges
                                        )
                                    }

                                    // Writes totalCount and then edges.
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems,
                                    ) {
                                        writer.name("totalCount")
                                        // Written as a number.
                                        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

                                        writer.name("edges")
                                        // JSON null for a null list or a null entry.
                                        ListAdapter(Edge_3.obj().nullable()).nullable()
                                            .toJson(
                                                writer,
                                                customScalarAdapters,
                                                value.edges
                                            )
                                    }

                                    // The learning-path edge adapter for recommended sections.
                                    object Edge_3 :
                                        Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge> {
                                        /**
                                         * Only "node" is read.
                                         */
                                        val responseNames: List<kotlin.String> = listOf("node")

                                        /**
                                         * The node is optional, so {} gives node = null.
                                         */
                                        override fun fromJson(
                                            reader: JsonReader,
                                            customScalarAdapters: CustomScalarAdapters,
                                        ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge {
                                            // Null until read.
                                            var _node: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Ends at -1.
                                                when (reader.selectName(responseNames)) {
                                                    // Node here is the one nested in this Edge_3.
                                                    0 -> _node = Node.obj().nullable()
                                                        .fromJson(reader, customScalarAdapters)
                                                    else -> break
                                                }
                                            }
                                            // No !! is used, so a missing node is allowed.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge(
                                                node = _node
                                            )
                                        }

                                        /**
                                         * Writes the node.
                                         */
                                        override fun toJson(
                                            writer: JsonWriter,
                                            customScalarAdapters: CustomScalarAdapters,
                                            value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge,
                                        ) {
                                            writer.name("node")
                                            // A null node becomes JSON null.
                                            Node.obj().nullable().toJson(
                                                writer,
                                                customScalarAdapters,
                                                value.node
                                            )
                                        }

                                        /**
                                         * Node of a learning-path edge, holding a required class.
                                         */
                                        object Node :
                                            Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node> {
                                            /**
                                             * A single key, "class", held in the Kotlin property
                                             * `class`.
                                             */
                                            val responseNames: List<kotlin.String> = listOf("class")

                                            /**
                                             * The class is required and is read without
                                             * nullable().
                                             */
                                            override fun fromJson(
                                                reader: JsonReader,
                                                customScalarAdapters: CustomScalarAdapters,
                                            ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node {
                                                // Null until read.
                                                var _class: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class? = null
                                                /**
                                                 * Selection sets traversing
                                                 */
                                                while (true) {
                                                    // Ends at -1.
                                                    when (reader.selectName(responseNames)) {
                                                        // Class is the adapter nested in this Node.
                                                        0 -> _class = Class.obj()
                                                            .fromJson(reader, customScalarAdapters)
                                                        else -> break
                                                    }
                                                }
                                                // !! throws if the key is missing.
                                                return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node(
                                                    `class` = _class!!
                                                )
                                            }

                                            /**
                                             * Writes the class.
                                             */
                                            override fun toJson(
                                                writer: JsonWriter,
                                                customScalarAdapters: CustomScalarAdapters,
                                                value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node,
                                            ) {
                                                writer.name("class")
                                                // Always written as an object.
                                                Class.obj()
                                                    .toJson(writer, customScalarAdapters, value.`class`)
                                            }

                                            /**
                                             * Class of a learning-path item, holding only a
                                             * required teacher.
                                             */
                                            object Class :
                                                Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class> {
                                                /**
                                                 * A single key.
                                                 */
                                                val responseNames: List<kotlin.String> = listOf("teacher")

                                                /**
                                                 * teacher is required and must be an object.
                                                 */
                                                override fun fromJson(
                                                    reader: JsonReader,
                                                    customScalarAdapters: CustomScalarAdapters,
                                                ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class {
                                                    // Null until read.
                                                    var _teacher: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher? = null
                                                    /**
                                                     * Selection sets traversing
                                                     */
                                                    while (true) {
                                                        // Ends at -1.
                                                        when (reader.selectName(responseNames)) {
                                                            // Teacher is the adapter nested in this Class.
                                                            0 -> _teacher = Teacher.obj()
                                                                .fromJson(reader, customScalarAdapters)
                                                            else -> break
                                                        }
                                                    }
                                                    // !! throws if the key is missing.
                                                    return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class(
                                                        teacher = _teacher!!
                                                    )
                                                }

                                                /**
                                                 * Writes the teacher.
                                                 */
                                                override fun toJson(
                                                    writer: JsonWriter,
                                                    customScalarAdapters: CustomScalarAdapters,
                                                    value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class,
                                                ) {
                                                    writer.name("teacher")
                                                    // Always written as an object.
                                                    Teacher.obj()
                                                        .toJson(
                                                            writer,
                                                            customScalarAdapters,
                                                            value.teacher
                                                        )
                                                }

                                                /**
                                                 * Teacher of a learning-path class, holding only an
                                                 * id.
                                                 */
                                                object Teacher :
                                                    Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher> {
                                                    /**
                                                     * A single key.
                                                     */
                                                    val responseNames: List<kotlin.String> = listOf("id")

                                                    /**
                                                     * A missing id throws at the return.
                                                     */
                                                    override fun fromJson(
                                                        reader: JsonReader,
                                                        customScalarAdapters: CustomScalarAdapters,
                                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher {
                                                        // Null until read.
                                                        var _id: String? = null
                                                        /**
                                                         * Selection sets traversing
                                                         */
                                                        while (true) {
                                                            // Ends at -1.
                                                            when (reader.selectName(responseNames)) {
                                                                // A JSON string.
                                                                0 -> _id = StringAdapter
                                                                    .fromJson(reader, customScalarAdapters)
                                                                else -> break
                                                            }
                                                        }
                                                        // !! throws if the key is missing.
                                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher(
                                                            id = _id!!
                                                        )
                                                    }

                                                    /**
                                                     * Writes the id.
                                                     */
                                                    override fun toJson(
                                                        writer: JsonWriter,
                                                        customScalarAdapters: CustomScalarAdapters,
                                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher,
                                                    ) {
                                                        writer.name("id")
                                                        // Written as a string.
                                                        StringAdapter.toJson(writer, customScalarAdapters, value.id)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                /**
                                 * Viewer data for LearningPath type
                                 */
                                object Viewer :
                                    Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.Viewer> {
                                    /**
                                     * A single key, "isEnrolled".
                                     */
                                    val responseNames: List<kotlin.String> = listOf("isEnrolled")

                                    /**
                                     * Viewer of a learning path; isEnrolled is required.
                                     */
                                    override fun fromJson(
                                        reader: JsonReader,
                                        customScalarAdapters: CustomScalarAdapters,
                                    ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.Viewer {
                                        // Null until read.
                                        var _isEnrolled: Boolean? = null
                                        /**
                                         * Selection sets traversing
                                         */
                                        while (true) {
                                            // Ends at -1.
                                            when (reader.selectName(responseNames)) {
                                                // True or false.
                                                0 -> _isEnrolled = BooleanAdapter
                                                    .fromJson(reader, customScalarAdapters)
                                                else -> break
                                            }
                                        }
                                        // !! throws if the key is missing.
                                        return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.Viewer(
                                            isEnrolled = _isEnrolled!!
                                        )
                                    }

                                    /**
                                     * Writes the flag.
                                     */
                                    override fun toJson(
                                        writer: JsonWriter,
                                        customScalarAdapters: CustomScalarAdapters,
                                        value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.Viewer,
                                    ) {
                                        writer.name("isEnrolled")
                                        // Written as a boolean.
                                        BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnrolled)
                                    }
                                }
                            }

                            /**
                             * Section mixed node, chosen by its __typename
                             */
                            object Node :
                                Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.Node> {
                                /**
                                 * Item node for recommended sections, dispatched the same way as
                                 * under OtherNode: three typenames have branches that return, and
                                 * any other typename reaches a fallback that keeps only the
                                 * typename. For example, "LearningPath" gives a LearningPathNode
                                 * of this set's types, never one from the OtherNode set.
                                 */
                                override fun fromJson(
                                    reader: JsonReader,
                                    customScalarAdapters: CustomScalarAdapters,
                                ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.Node {
                                    // The typename chooses the branch. It is a var because each
                                    // loop assigns it again at index 0.
                                    var __typename: String = reader.readTypename()
                                    // A when statement without an else. An unmatched typename
                                    // continues to the fallback loop below.
                                    when (__typename) {
                                        "ClassLesson" -> {
                                            // Locals of the ClassLesson branch, null until read.
                                            var _id: String? = null
                                            var _class: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Class? = null
                                            var _description: String? = null
                                            var _durationInSeconds: Int? = null
                                            var _rank: Int? = null
                                            var _title: String? = null
                                            // The lesson-level viewer, not the one nested in the
                                            // lesson's class.
                                            var _viewer: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode.Viewer? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Indices follow ClassLessonNode.responseNames in
                                                // this Edge_2: 0 __typename, 1 id, 2 class, 3
                                                // description, 4 durationInSeconds, 5 rank, 6 title,
                                                // 7 viewer.
                                                when (reader.selectName(ClassLessonNode.responseNames)) {
                                                    // Replaces the typename read up front.
                                                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // The lesson's class may be null. It is stored in
                                                    // `class`.
                                                    2 -> _class = ClassLessonNode.Class.obj().nullable().fromJson(reader, customScalarAdapters)
                                                    // description is required and does not accept JSON
                                                    // null.
                                                    3 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required Int.
                                                    4 -> _durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required Int.
                                                    5 -> _rank = IntAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    6 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // Optional; nullable() handles null.
                                                    7 -> _viewer = ClassLessonNode.Viewer.obj().nullable().fromJson(reader, customScalarAdapters)
                                                    else -> break
                                                }
                                            }
                                            // Five fields are forced with !!, while class and
                                            // viewer may be null.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode(
                                                __typename = __typename,
                                                id = _id!!,
                                                `class` = _class,
                                                description = _description!!,
                                                durationInSeconds = _durationInSeconds!!,
                                                rank = _rank!!,
                                                title = _title!!,
                                                viewer = _viewer
                                            )
                                        }
                                        "Class" -> {
                                            // Locals of the Class branch, null until read.
                                            var _id: String? = null
                                            var _sku: String? = null
                                            var _defaultCoverUrl: URI? = null
                                            var _title: String? = null
                                            // The elements are non-null, matching ListAdapter
                                            // without an inner nullable().
                                            var _badges: List<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Badge>? = null
                                            var _teacher: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Teacher? = null
                                            var _durationInSeconds: Int? = null
                                            var _lessonCount: Int? = null
                                            var _viewer: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Viewer? = null
                                            var _subcategory: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode.Subcategory? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Indices follow ClassNode.responseNames: 0
                                                // __typename through 10 subcategory.
                                                when (reader.selectName(ClassNode.responseNames)) {
                                                    // Replaces the typename read up front.
                                                    0 -> __typename =
                                                        StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    1 -> _id =
                                                        StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    2 -> _sku =
                                                        StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // The URL adapter is used without nullable(); the
                                                    // key is required.
                                                    3 -> _defaultCoverUrl =
                                                        customScalarAdapters.responseAdapterFor<URI>(URL.type).fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    4 -> _title =
                                                        StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // Neither the array nor its elements may be null.
                                                    5 -> _badges =
                                                        ListAdapter(ClassNode.Badge.obj()).fromJson(
                                                            reader,
                                                            customScalarAdapters
                                                        )
                                                    // A required teacher with name, headline, picture
                                                    // and id.
                                                    6 -> _teacher =
                                                        ClassNode.Teacher.obj().fromJson(reader, customScalarAdapters)
                                                    // A required Int.
                                                    7 -> _durationInSeconds =
                                                        IntAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required Int.
                                                    8 -> _lessonCount =
                                                        IntAdapter.fromJson(reader, customScalarAdapters)
                                                    // An optional viewer holding hasSavedClass.
                                                    9 -> _viewer =
                                                        ClassNode.Viewer.obj().nullable().fromJson(
                                                            reader,
                                                            customScalarAdapters
                                                        )
                                                    // An optional subcategory.
                                                    10 -> _subcategory =
                                                        ClassNode.Subcategory.obj().nullable().fromJson(
                                                            reader,
                                                            customScalarAdapters
                                                        )
                                                    else -> break
                                                }
                                            }
                                            // Eight fields are forced with !!, while viewer and
                                            // subcategory may be null.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode(
                                                __typename = __typename,
                                                id = _id!!,
                                                sku = _sku!!,
                                                defaultCoverUrl = _defaultCoverUrl!!,
                                                title = _title!!,
                                                badges = _badges!!,
                                                teacher = _teacher!!,
                                                durationInSeconds = _durationInSeconds!!,
                                                lessonCount = _lessonCount!!,
                                                viewer = _viewer,
                                                subcategory = _subcategory
                                            )
                                        }
                                        "LearningPath" -> {
                                            // Locals of the LearningPath branch. Only title and id
                                            // are required.
                                            var _coverImage: URI? = null
                                            var _title: String? = null
                                            var _id: String? = null
                                            var _slug: String? = null
                                            // Nullable, unlike the durations of the other
                                            // branches.
                                            var _totalDuration: Int? = null
                                            var _viewer: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.Viewer? = null
                                            var _items: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode.LearningPathItems? = null
                                            /**
                                             * Selection sets traversing
                                             */
                                            while (true) {
                                                // Indices follow LearningPathNode.responseNames: 0
                                                // __typename through 7 items.
                                                when (reader.selectName(LearningPathNode.responseNames)) {
                                                    // Replaces the typename read up front.
                                                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // The nullable URL adapter, so JSON null gives null.
                                                    1 -> _coverImage = customScalarAdapters
                                                        .responseAdapterFor<URI>(URL.type).nullable()
                                                        .fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // A required string.
                                                    3 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                                                    // A nullable string.
                                                    4 -> _slug = NullableStringAdapter
                                                        .fromJson(reader, customScalarAdapters)
                                                    // A nullable Int.
                                                    5 -> _totalDuration = NullableIntAdapter
                                                        .fromJson(reader, customScalarAdapters)
                                                    // An optional viewer holding isEnrolled.
                                                    6 -> _viewer =
                                                        LearningPathNode.Viewer.obj().nullable()
                                                            .fromJson(reader, customScalarAdapters)
                                                    // Optional items; totalCount is required inside
                                                    // them.
                                                    7 -> _items =
                                                        LearningPathNode.Items_2.obj().nullable()
                                                            .fromJson(reader, customScalarAdapters)
                                                    else -> break
                                                }
                                            }
                                            // Only title and id are forced with !!.
                                            return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode(
                                                __typename = __typename,
                                                coverImage = _coverImage,
                                                title = _title!!,
                                                id = _id!!,
                                                slug = _slug,
                                                totalDuration = _totalDuration,
                                                viewer = _viewer,
                                                items = _items
                                            )
                                        }
                                    }
                                    // OtherNode here names the one-key object nested in this
                                    // Edge_2, declared below, which shadows the four-key
                                    // section-level OtherNode further out. The loop therefore
                                    // reads only __typename and skips every other key until -1.
                                    while (reader.selectName(OtherNode.responseNames) == 0) {
                                        // Overwrites the typename with the value from the body.
                                        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                    }
                                    // Keeps only the typename and drops every other field of an
                                    // unknown item.
                                    return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.OtherItemNode(
                                        __typename = __typename
                                    )
                                }

                                /**
                                 * Writes by Kotlin class. Each branch puts __typename first, then
                                 * the fields in responseNames order.
                                 */
                                override fun toJson(
                                    writer: JsonWriter,
                                    customScalarAdapters: CustomScalarAdapters,
                                    value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.Node,
                                ) {
                                    // Each branch writes the keys that fromJson reads for that
                                    // class.
                                    when (value) {
                                        is HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.LearningPathNode -> {
                                            /**
                                             * __typename representation
                                             */
                                            writer.name("__typename")
                                            // The typename first, at index 0.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

                                            /**
                                             * Selection sets writing
                                             */
                                            writer.name("coverImage")
                                            // The nullable URL adapter writes JSON null for a null
                                            // cover.
                                            customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().toJson(writer, customScalarAdapters, value.coverImage)

                                            writer.name("title")
                                            // The required title.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.title)

                                            writer.name("id")
                                            // The required id.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.id)

                                            writer.name("slug")
                                            // The slug, or JSON null.
                                            NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)

                                            writer.name("totalDuration")
                                            // The duration, or JSON null.
                                            NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalDuration)

                                            writer.name("viewer")
                                            // The viewer, or JSON null.
                                            LearningPathNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)

                                            writer.name("items")
                                            // The items, or JSON null.
                                            LearningPathNode.Items_2.obj().nullable().toJson(writer, customScalarAdapters, value.items)
                                        }
                                        is HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassNode -> {
                                            /**
                                             * __typename representation
                                             */
                                            writer.name("__typename")
                                            // The typename first, at index 0.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

                                            /**
                                             * Selection sets writing
                                             */
                                            writer.name("id")
                                            // The required id.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.id)

                                            writer.name("sku")
                                            // The required sku.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.sku)

                                            writer.name("defaultCoverUrl")
                                            // The URL adapter without nullable().
                                            customScalarAdapters.responseAdapterFor<URI>(URL.type).toJson(writer, customScalarAdapters, value.defaultCoverUrl)

                                            writer.name("title")
                                            // The required title.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.title)

                                            writer.name("badges")
                                            // Each badge in its own braces.
                                            ListAdapter(ClassNode.Badge.obj())
                                                .toJson(writer, customScalarAdapters, value.badges)

                                            writer.name("teacher")
                                            // The teacher object.
                                            ClassNode.Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)

                                            writer.name("durationInSeconds")
                                            // An Int.
                                            IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)

                                            writer.name("lessonCount")
                                            // An Int.
                                            IntAdapter.toJson(writer, customScalarAdapters, value.lessonCount)

                                            writer.name("viewer")
                                            // The viewer, or JSON null.
                                            ClassNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)

                                            writer.name("subcategory")
                                            // The subcategory, or JSON null.
                                            ClassNode.Subcategory.obj().nullable().toJson(writer, customScalarAdapters, value.subcategory)
                                        }
                                        is HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.ClassLessonNode -> {
                                            /**
                                             * __typename representation
                                             */
                                            writer.name("__typename")
                                            // The typename first, at index 0.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

                                            /**
                                             * Selection sets writing
                                             */
                                            writer.name("id")
                                            // The required id.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.id)

                                            writer.name("class")
                                            // The lesson's class, or JSON null.
                                            ClassLessonNode.Class.obj().nullable().toJson(writer, customScalarAdapters, value.`class`)

                                            writer.name("description")
                                            // The required description.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.description)

                                            writer.name("durationInSeconds")
                                            // An Int.
                                            IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)

                                            writer.name("rank")
                                            // An Int.
                                            IntAdapter.toJson(writer, customScalarAdapters, value.rank)

                                            writer.name("title")
                                            // The required title.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.title)

                                            writer.name("viewer")
                                            // The lesson-level viewer, or JSON null.
                                            ClassLessonNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
                                        }
                                        is HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.OtherItemNode -> {
                                            /**
                                             * __typename representation
                                             */
                                            writer.name("__typename")
                                            // Only the typename is written for the fallback class.
                                            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                                        }
                                    }
                                }
                            }

                            /**
                             * Fallback node for other typenames
                             */
                            object OtherNode {
                                /**
                                 * One-key list for the fallback loop in this set's Node.fromJson.
                                 * It shares its name with the section-level OtherNode, but inside
                                 * this Edge_2 the bare name refers to this object.
                                 */
                                val responseNames: List<kotlin.String> =
                                    listOf("__typename")
                            }
                        }

                        /**
                         * Page data, used for pagination
                         */
                        object PageInfo :
                            Adapter<HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.PageInfo> {
                            /**
                             * endCursor is at index 0 and hasNextPage at index 1.
                             */
                            val responseNames: List<kotlin.String> =
                                listOf(
                                    "endCursor",
                                    "hasNextPage"
                                )

                            /**
                             * Pagination data for recommended sections. endCursor is optional and
                             * hasNextPage is required.
                             */
                            override fun fromJson(
                                reader: JsonReader,
                                customScalarAdapters: CustomScalarAdapters,
                            ): HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.PageInfo {
                                // The optional cursor.
                                var _endCursor: String? = null
                                // The required flag.
                                var _hasNextPage: Boolean? = null
                                /**
                                 * Selection sets traversing
                                 */
                                while (true) {
                                    // Ends at -1.
                                    when (reader.selectName(responseNames)) {
                                        // A nullable string.
                                        0 -> _endCursor = NullableStringAdapter
                                            .fromJson(reader, customScalarAdapters)
                                        // True or false.
                                        1 -> _hasNextPage = BooleanAdapter
                                            .fromJson(reader, customScalarAdapters)
                                        else -> break
                                    }
                                }
                                // hasNextPage!! throws if the flag is missing.
                                return HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.PageInfo(
                                    endCursor = _endCursor,
                                    hasNextPage = _hasNextPage!!
                                )
                            }

                            /**
                             * Writes endCursor and then hasNextPage.
                             */
                            override fun toJson(
                                writer: JsonWriter,
                                customScalarAdapters: CustomScalarAdapters,
                                value: HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.PageInfo,
                            ) {
                                writer.name("endCursor")
                                // The cursor, or JSON null.
                                NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)

                                writer.name("hasNextPage")
                                // Written as a boolean.
                                BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
                            }
                        }
                    }
                }
            }
        }
    }
}
