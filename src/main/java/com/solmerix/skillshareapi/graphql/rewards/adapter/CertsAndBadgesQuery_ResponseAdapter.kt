/*
 * Converts the JSON response of the certificates-and-badges query into CertsAndBadgesQuery.Data
 * and writes such data back out as JSON. Data reads two connections, each an optional list of
 * optional edges whose optional node can take several shapes. The Node adapters read __typename
 * first and pick one branch with its own list of keys, falling back to an OtherNode shape when the
 * name is not matched. Every fromJson loops over reader.selectName with a RESPONSE_NAMES list and
 * maps each returned index to one field, so list positions and when branches must stay in step.
 * Required fields are asserted with !!, so a missing one fails the whole parse, while optional
 * fields stay null.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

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
import com.solmerix.skillshareapi.graphql.rewards.CertsAndBadgesQuery
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillshareapi.graphql.type.BadgeStatus
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.adapter.BadgeGraphicType_ResponseAdapter
import com.solmerix.skillshareapi.graphql.type.adapter.BadgeStatus_ResponseAdapter
import java.net.URI
import java.util.Date

/**
 * Holds no mutable state: every nested object is a singleton whose only values are immutable
 * RESPONSE_NAMES lists, so the same adapters serve every parse and every write.
 */
object CertsAndBadgesQuery_ResponseAdapter {
  /**
   * Top-level adapter for the query result; both of its fields are required, so a response lacking
   * either connection fails here rather than yielding partial data.
   */
  object Data : Adapter<CertsAndBadgesQuery.Data> {
    /**
     * A key's position in this list is the index that selectName returns: 0 selects badgesByUserId
     * and 1 selects certificatesByUserId. Adding a key means adding a branch with the matching
     * index below.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "badgesByUserId",
      "certificatesByUserId",
    )

    /**
     * Builds Data by pulling keys one at a time; the order of keys in the JSON does not matter
     * because each branch assigns by index, and a key seen twice overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CertsAndBadgesQuery.Data {
      // Locals start as null so that a missing key is caught when the result is built, by the !!
      // checks.
      var _badgesByUserId: CertsAndBadgesQuery.Data.BadgesByUserId? = null
      var _certificatesByUserId: CertsAndBadgesQuery.Data.CertificatesByUserId? = null
      // The only exit is the else branch: the loop runs until selectName returns something other
      // than 0 or 1, which happens once no further listed key remains in the current object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter with the begin and end of the JSON object, so
          // BadgesByUserId itself only handles the keys inside that object.
          0 -> _badgesByUserId =
              BadgesByUserId.obj().fromJson(reader, customScalarAdapters)
          1 -> _certificatesByUserId =
              CertificatesByUserId.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! here throws NullPointerException if its key was absent; there is no default value
      // for a missing connection.
      return CertsAndBadgesQuery.Data(
        badgesByUserId = _badgesByUserId!!,
        certificatesByUserId = _certificatesByUserId!!
      )
    }

    /**
     * Writes the two fields as name/value pairs; this method writes no object braces itself, so it
     * relies on its caller or an obj() wrapper for them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CertsAndBadgesQuery.Data,
    ) {
      // The names written here must match RESPONSE_NAMES so that toJson output can be read back by
      // fromJson; writing "badges" instead would leave index 0 unmatched, and the read would fail
      // at the !! check.
      writer.name("badgesByUserId")
      BadgesByUserId.obj().toJson(writer, customScalarAdapters, value.badgesByUserId)
      writer.name("certificatesByUserId")
      CertificatesByUserId.obj().toJson(writer, customScalarAdapters,
          value.certificatesByUserId)
    }

    /**
     * Adapter for the badge connection; unlike Data, its single field is optional, so an object
     * without "edges" yields BadgesByUserId(edges = null) instead of an error.
     */
    object BadgesByUserId : Adapter<CertsAndBadgesQuery.Data.BadgesByUserId> {
      val RESPONSE_NAMES: List<String> = listOf(
        "edges",
      )

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          CertsAndBadgesQuery.Data.BadgesByUserId {
        // Stays null both when the key is absent and when its JSON value is null, so the result
        // does not show which of the two occurred.
        var _edges: List<CertsAndBadgesQuery.Data.BadgesByUserId.Edge?>? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // The adapter chain mirrors the type List<Edge?>?: the outer nullable() accepts a null
            // list, ListAdapter reads the array, and the inner nullable() lets single entries be
            // null. For example, [{"node": null}, null] gives two items: an Edge whose node is
            // null, then null.
            0 -> _edges = ListAdapter(Edge.obj().nullable()).nullable()
                .fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return CertsAndBadgesQuery.Data.BadgesByUserId(
          edges = _edges
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: CertsAndBadgesQuery.Data.BadgesByUserId,
      ) {
        // Uses the same adapter chain as fromJson, so a null list is written as JSON null and null
        // entries inside the list stay null.
        writer.name("edges")
        ListAdapter(Edge.obj().nullable()).nullable()
            .toJson(writer, customScalarAdapters, value.edges)
      }

      /**
       * Adapter for one badge edge; it only unwraps "node" and hands the value to the Node
       * adapter, which chooses the badge shape.
       */
      object Edge : Adapter<CertsAndBadgesQuery.Data.BadgesByUserId.Edge> {
        val RESPONSE_NAMES: List<String> = listOf(
          "node",
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            CertsAndBadgesQuery.Data.BadgesByUserId.Edge {
          var _node: CertsAndBadgesQuery.Data.BadgesByUserId.Edge.Node? = null
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // Node is wrapped with obj() for the object braces and with nullable() so that
              // "node": null becomes a null field instead of reaching Node.fromJson.
              0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return CertsAndBadgesQuery.Data.BadgesByUserId.Edge(
            node = _node
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: CertsAndBadgesQuery.Data.BadgesByUserId.Edge,
        ) {
          writer.name("node")
          // Writes JSON null when value.node is null; otherwise Node.toJson picks the set of
          // fields from the node's runtime class.
          Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
        }

        /**
         * Not an adapter itself: it only holds the key list and the Graphic adapter used when
         * Node.fromJson meets a "CommunityBadge" typename, and the badge fields are read inline in
         * that branch.
         */
        object CommunityBadgeNode {
          /**
           * Index order here fixes the branch numbers in the "CommunityBadge" case of
           * Node.fromJson, where 7 reads completedAt. There is no "progress" entry, so such a key
           * in a community badge is not assigned to any field.
           */
          val RESPONSE_NAMES: List<String> = listOf(
            "__typename",
            "id",
            "title",
            "key",
            "description",
            "status",
            "graphics",
            "completedAt",
          )

          /**
           * Reads one graphic entry of a community badge; each badge kind has its own Graphic
           * class, which is why this three-key reader appears once per kind.
           */
          object Graphic :
              Adapter<CertsAndBadgesQuery.Data.BadgesByUserId.Edge.CommunityBadgeNode.Graphic> {
            val RESPONSE_NAMES: List<String> = listOf(
              "__typename",
              "type",
              "url",
            )

            // All three fields are required: a graphic object missing "type" or "url" makes this
            // call throw at the !! step, which fails the enclosing graphics list and the whole
            // badge with it.
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                CertsAndBadgesQuery.Data.BadgesByUserId.Edge.CommunityBadgeNode.Graphic {
              var _typename: String? = null
              var _type: BadgeGraphicType? = null
              var _url: URI? = null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _type = BadgeGraphicType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                  // The URL scalar is decoded by the adapter registered for URL.type in
                  // customScalarAdapters, so the URI produced depends on that registration rather
                  // than on this file.
                  2 -> _url = customScalarAdapters.responseAdapterFor<URI>(URL.type)
                      .fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              return CertsAndBadgesQuery.Data.BadgesByUserId.Edge.CommunityBadgeNode.Graphic(
                __typename = _typename!!,
                type = _type!!,
                url = _url!!
              )
            }

            // Writes __typename, type and url with the same adapters fromJson reads them with,
            // including the registered URL adapter, so the keys written are those fromJson
            // expects.
            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: CertsAndBadgesQuery.Data.BadgesByUserId.Edge.CommunityBadgeNode.Graphic,
            ) {
              writer.name("__typename")
              StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              writer.name("type")
              BadgeGraphicType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
              writer.name("url")
              customScalarAdapters.responseAdapterFor<URI>(URL.type)
                  .toJson(writer, customScalarAdapters, value.url)
            }
          }
        }

        /**
         * Holds the key list and Graphic adapter for the "LifetimeBadge" branch of Node.fromJson;
         * its last key is "count" rather than "completedAt".
         */
        object LifetimeBadgeNode {
          /**
           * Index 7 is "count" here, so branch 7 of the "LifetimeBadge" case reads an Int; in the
           * community list the same index means completedAt, which is why each branch passes its
           * own list to selectName.
           */
          val RESPONSE_NAMES: List<String> = listOf(
            "__typename",
            "id",
            "title",
            "key",
            "description",
            "status",
            "graphics",
            "count",
          )

          /**
           * The same three-key graphic reader as the community variant, but it produces the
           * lifetime badge's own Graphic class so that LifetimeBadgeNode's graphics list has its
           * declared element type.
           */
          object Graphic :
              Adapter<CertsAndBadgesQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode.Graphic> {
            val RESPONSE_NAMES: List<String> = listOf(
              "__typename",
              "type",
              "url",
            )

            // Throws NullPointerException if any of __typename, type or url is missing from a
            // graphic object.
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                CertsAndBadgesQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode.Graphic {
              var _typename: String? = null
              var _type: BadgeGraphicType? = null
              var _url: URI? = null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _type = BadgeGraphicType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                  2 -> _url = customScalarAdapters.responseAdapterFor<URI>(URL.type)
                      .fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              return CertsAndBadgesQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode.Graphic(
                __typename = _typename!!,
                type = _type!!,
                url = _url!!
              )
            }

            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: CertsAndBadgesQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode.Graphic,
            ) {
              writer.name("__typename")
              StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              writer.name("type")
              BadgeGraphicType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
              writer.name("url")
              customScalarAdapters.responseAdapterFor<URI>(URL.type)
                  .toJson(writer, customScalarAdapters, value.url)
            }
          }
        }

        /**
         * Key list and nested adapters for the "MilestoneBadge" branch; this is the only badge
         * kind here that carries a Progress object.
         */
        object MilestoneBadgeNode {
          /**
           * Nine keys: indexes 0 to 6 are the fields shared with the other badge kinds, 7 is
           * completedAt and 8 is progress, matching the branches in the "MilestoneBadge" case of
           * Node.fromJson.
           */
          val RESPONSE_NAMES: List<String> = listOf(
            "__typename",
            "id",
            "title",
            "key",
            "description",
            "status",
            "graphics",
            "completedAt",
            "progress",
          )

          /**
           * A third copy of the graphic reader, producing MilestoneBadgeNode.Graphic.
           */
          object Graphic :
              Adapter<CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode.Graphic> {
            val RESPONSE_NAMES: List<String> = listOf(
              "__typename",
              "type",
              "url",
            )

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode.Graphic {
              var _typename: String? = null
              var _type: BadgeGraphicType? = null
              var _url: URI? = null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _type = BadgeGraphicType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                  2 -> _url = customScalarAdapters.responseAdapterFor<URI>(URL.type)
                      .fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              return CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode.Graphic(
                __typename = _typename!!,
                type = _type!!,
                url = _url!!
              )
            }

            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode.Graphic,
            ) {
              writer.name("__typename")
              StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              writer.name("type")
              BadgeGraphicType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
              writer.name("url")
              customScalarAdapters.responseAdapterFor<URI>(URL.type)
                  .toJson(writer, customScalarAdapters, value.url)
            }
          }

          /**
           * Reads the progress counter of a milestone badge as two required integers.
           */
          object Progress :
              Adapter<CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode.Progress> {
            val RESPONSE_NAMES: List<String> = listOf(
              "total",
              "completed",
            )

            /**
             * Example: {"total": 5, "completed": 2} selects index 0 and then 1 and returns
             * Progress(total = 5, completed = 2), while {"total": 5} alone throws at the !! on
             * completed. The two numbers are stored as given.
             */
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode.Progress {
              var _total: Int? = null
              var _completed: Int? = null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _total = IntAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _completed = IntAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              return CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode.Progress(
                total = _total!!,
                completed = _completed!!
              )
            }

            /**
             * Writes total before completed; fromJson accepts the two keys in either order because
             * it assigns by index.
             */
            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode.Progress,
            ) {
              writer.name("total")
              IntAdapter.toJson(writer, customScalarAdapters, value.total)
              writer.name("completed")
              IntAdapter.toJson(writer, customScalarAdapters, value.completed)
            }
          }
        }

        /**
         * Adapter for a badge node: fromJson returns one of four classes, MilestoneBadgeNode,
         * CommunityBadgeNode, LifetimeBadgeNode or OtherNode, each passed on as Node.
         */
        object Node : Adapter<CertsAndBadgesQuery.Data.BadgesByUserId.Edge.Node> {
          /**
           * Reads __typename before any other field, so the branch and its key list are fixed
           * before the rest of the object is consumed. Each known branch returns directly, and
           * only an unmatched typename reaches the OtherNode code after the when.
           */
          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              CertsAndBadgesQuery.Data.BadgesByUserId.Edge.Node {
            // The concrete badge type is chosen from __typename; unknown types become OtherNode
            var __typename: String? = reader.readTypename()
            // The match is on exact strings: "milestoneBadge", or a name with a trailing space, is
            // not matched and is read as OtherNode. Each branch ends in return, so control never
            // leaves the when for the three known names.
            when (__typename) {
              "MilestoneBadge" -> {
                // Locals are declared separately in each branch, so a field read in one branch
                // cannot carry over into another.
                var id: String? = null
                var title: String? = null
                var key: String? = null
                var description: String? = null
                var status: BadgeStatus? = null
                var graphics:
                    List<CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode.Graphic>? =
                    null
                var completedAt: Date? = null
                var progress: CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode.Progress? =
                    null
                // Index 0 assigns __typename again if that key is met during this loop, so the
                // result holds the last value read.
                while (true) {
                  when (reader.selectName(MilestoneBadgeNode.RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> status = BadgeStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    // No nullable() wrapper is applied to the list or its entries, so a JSON null
                    // is not accepted as the graphics value or as one of its items.
                    6 -> graphics = ListAdapter(MilestoneBadgeNode.Graphic.obj())
                        .fromJson(reader, customScalarAdapters)
                    // completedAt is optional: the DateTime adapter registered in
                    // customScalarAdapters is wrapped with nullable(), so both a missing key and a
                    // JSON null leave it null without error.
                    7 -> completedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type)
                        .nullable().fromJson(reader, customScalarAdapters)
                    // progress is optional in the same way; when it is present, the Progress
                    // adapter requires both counters.
                    8 -> progress = MilestoneBadgeNode.Progress.obj().nullable()
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }
                // The seven shared fields are required through !!, while completedAt and progress
                // pass through possibly null. For example, a milestone with id "m1" and no
                // "progress" key gives MilestoneBadgeNode(..., progress = null).
                return CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode(
                  __typename = __typename!!,
                  id = id!!,
                  title = title!!,
                  key = key!!,
                  description = description!!,
                  status = status!!,
                  graphics = graphics!!,
                  completedAt = completedAt,
                  progress = progress
                )
              }
              "CommunityBadge" -> {
                // Holds the same shared fields as the milestone branch, without progress.
                var id: String? = null
                var title: String? = null
                var key: String? = null
                var description: String? = null
                var status: BadgeStatus? = null
                var graphics:
                    List<CertsAndBadgesQuery.Data.BadgesByUserId.Edge.CommunityBadgeNode.Graphic>? =
                    null
                var completedAt: Date? = null
                // Uses CommunityBadgeNode.RESPONSE_NAMES, whose index 7 is completedAt; a
                // "progress" key in a community badge has no index here and is not stored.
                while (true) {
                  when (reader.selectName(CommunityBadgeNode.RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> status = BadgeStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    6 -> graphics = ListAdapter(CommunityBadgeNode.Graphic.obj())
                        .fromJson(reader, customScalarAdapters)
                    // Nullable as in the milestone case, so a community badge without a completion
                    // date still parses.
                    7 -> completedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type)
                        .nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }
                // Shared fields are checked with !!; completedAt may be null.
                return CertsAndBadgesQuery.Data.BadgesByUserId.Edge.CommunityBadgeNode(
                  __typename = __typename!!,
                  id = id!!,
                  title = title!!,
                  key = key!!,
                  description = description!!,
                  status = status!!,
                  graphics = graphics!!,
                  completedAt = completedAt
                )
              }
              "LifetimeBadge" -> {
                // Lifetime badges carry a count in place of any date or progress.
                var id: String? = null
                var title: String? = null
                var key: String? = null
                var description: String? = null
                var status: BadgeStatus? = null
                var graphics:
                    List<CertsAndBadgesQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode.Graphic>? =
                    null
                // Stays null until index 7 is read; unlike completedAt in the other branches, it
                // is required below.
                var count: Int? = null
                while (true) {
                  when (reader.selectName(LifetimeBadgeNode.RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> status = BadgeStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    6 -> graphics = ListAdapter(LifetimeBadgeNode.Graphic.obj())
                        .fromJson(reader, customScalarAdapters)
                    // IntAdapter is used without nullable(), so "count": null is not accepted, and
                    // a missing key instead reaches the !! below.
                    7 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }
                // Example: a "LifetimeBadge" object with all shared keys, "graphics": [] and
                // "count": 3 returns a LifetimeBadgeNode with count = 3 and an empty graphics
                // list; the same object without "count" throws here.
                return CertsAndBadgesQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode(
                  __typename = __typename!!,
                  id = id!!,
                  title = title!!,
                  key = key!!,
                  description = description!!,
                  status = status!!,
                  graphics = graphics!!,
                  count = count!!
                )
              }
            }
            // Reached only when __typename matched none of the three names above, and only the
            // seven shared keys are read. For example, typename "SeasonalBadge" with an extra
            // "count" key yields OtherNode, and the count is not kept.
            var id: String? = null
            var title: String? = null
            var key: String? = null
            var description: String? = null
            var status: BadgeStatus? = null
            var graphics: List<CertsAndBadgesQuery.Data.BadgesByUserId.Edge.OtherNode.Graphic>? =
                null
            while (true) {
              // Indexes 0 to 6 here name the same keys as in the three typed lists, so a change to
              // the shared fields has to be made in all four lists and their branches.
              when (reader.selectName(OtherNode.RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> status = BadgeStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                6 -> graphics = ListAdapter(OtherNode.Graphic.obj())
                    .fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            // Every shared field is required even for an unmatched typename, so a fallback node
            // missing, say, description still fails the parse.
            return CertsAndBadgesQuery.Data.BadgesByUserId.Edge.OtherNode(
              __typename = __typename!!,
              id = id!!,
              title = title!!,
              key = key!!,
              description = description!!,
              status = status!!,
              graphics = graphics!!
            )
          }

          /**
           * Chooses the fields from the runtime class of value, checking in the order lifetime,
           * milestone, community, other; each match writes its fields and stops. A value of none
           * of these classes produces no fields.
           */
          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: CertsAndBadgesQuery.Data.BadgesByUserId.Edge.Node,
          ) {
            // Writes __typename from the stored value, so the output carries the typename the node
            // was read with and Node.fromJson would choose the same branch again.
            if (value is CertsAndBadgesQuery.Data.BadgesByUserId.Edge.LifetimeBadgeNode) {
              writer.name("__typename")
              StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
              writer.name("title")
              StringAdapter.toJson(writer, customScalarAdapters, value.title)
              writer.name("key")
              StringAdapter.toJson(writer, customScalarAdapters, value.key)
              writer.name("description")
              StringAdapter.toJson(writer, customScalarAdapters, value.description)
              writer.name("status")
              BadgeStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
              writer.name("graphics")
              ListAdapter(LifetimeBadgeNode.Graphic.obj())
                  .toJson(writer, customScalarAdapters, value.graphics)
              writer.name("count")
              IntAdapter.toJson(writer, customScalarAdapters, value.count)
              // Returning here ends the method, so no later check runs for this value.
              return
            }
            // Writes completedAt and progress as JSON null when absent, using the same nullable()
            // wrappers as fromJson.
            if (value is CertsAndBadgesQuery.Data.BadgesByUserId.Edge.MilestoneBadgeNode) {
              writer.name("__typename")
              StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
              writer.name("title")
              StringAdapter.toJson(writer, customScalarAdapters, value.title)
              writer.name("key")
              StringAdapter.toJson(writer, customScalarAdapters, value.key)
              writer.name("description")
              StringAdapter.toJson(writer, customScalarAdapters, value.description)
              writer.name("status")
              BadgeStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
              writer.name("graphics")
              ListAdapter(MilestoneBadgeNode.Graphic.obj())
                  .toJson(writer, customScalarAdapters, value.graphics)
              writer.name("completedAt")
              customScalarAdapters.responseAdapterFor<Date>(DateTime.type).nullable()
                  .toJson(writer, customScalarAdapters, value.completedAt)
              writer.name("progress")
              MilestoneBadgeNode.Progress.obj().nullable()
                  .toJson(writer, customScalarAdapters, value.progress)
              return
            }
            // Community nodes write completedAt but no progress key, matching
            // CommunityBadgeNode.RESPONSE_NAMES.
            if (value is CertsAndBadgesQuery.Data.BadgesByUserId.Edge.CommunityBadgeNode) {
              writer.name("__typename")
              StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
              writer.name("title")
              StringAdapter.toJson(writer, customScalarAdapters, value.title)
              writer.name("key")
              StringAdapter.toJson(writer, customScalarAdapters, value.key)
              writer.name("description")
              StringAdapter.toJson(writer, customScalarAdapters, value.description)
              writer.name("status")
              BadgeStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
              writer.name("graphics")
              ListAdapter(CommunityBadgeNode.Graphic.obj())
                  .toJson(writer, customScalarAdapters, value.graphics)
              writer.name("completedAt")
              customScalarAdapters.responseAdapterFor<Date>(DateTime.type).nullable()
                  .toJson(writer, customScalarAdapters, value.completedAt)
              return
            }
            // Last check; it writes the seven shared fields only, so a node read as OtherNode is
            // written without any extra keys it had in the source JSON.
            if (value is CertsAndBadgesQuery.Data.BadgesByUserId.Edge.OtherNode) {
              writer.name("__typename")
              StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
              writer.name("title")
              StringAdapter.toJson(writer, customScalarAdapters, value.title)
              writer.name("key")
              StringAdapter.toJson(writer, customScalarAdapters, value.key)
              writer.name("description")
              StringAdapter.toJson(writer, customScalarAdapters, value.description)
              writer.name("status")
              BadgeStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
              writer.name("graphics")
              ListAdapter(OtherNode.Graphic.obj())
                  .toJson(writer, customScalarAdapters, value.graphics)
            }
          }
        }

        /**
         * Key list and Graphic adapter for the fallback branch of Node.fromJson; it has no adapter
         * of its own.
         */
        object OtherNode {
          val RESPONSE_NAMES: List<String> = listOf(
            "__typename",
            "id",
            "title",
            "key",
            "description",
            "status",
            "graphics",
          )

          /**
           * A fourth copy of the graphic reader, producing OtherNode.Graphic so that fallback
           * nodes keep their graphics.
           */
          object Graphic :
              Adapter<CertsAndBadgesQuery.Data.BadgesByUserId.Edge.OtherNode.Graphic> {
            val RESPONSE_NAMES: List<String> = listOf(
              "__typename",
              "type",
              "url",
            )

            // Follows the same rule as the other Graphic adapters: all three keys must be present.
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                CertsAndBadgesQuery.Data.BadgesByUserId.Edge.OtherNode.Graphic {
              var _typename: String? = null
              var _type: BadgeGraphicType? = null
              var _url: URI? = null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _type = BadgeGraphicType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                  2 -> _url = customScalarAdapters.responseAdapterFor<URI>(URL.type)
                      .fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              return CertsAndBadgesQuery.Data.BadgesByUserId.Edge.OtherNode.Graphic(
                __typename = _typename!!,
                type = _type!!,
                url = _url!!
              )
            }

            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: CertsAndBadgesQuery.Data.BadgesByUserId.Edge.OtherNode.Graphic,
            ) {
              writer.name("__typename")
              StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              writer.name("type")
              BadgeGraphicType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
              writer.name("url")
              customScalarAdapters.responseAdapterFor<URI>(URL.type)
                  .toJson(writer, customScalarAdapters, value.url)
            }
          }
        }
      }
    }

    /**
     * Adapter for the certificate connection, with the same shape as BadgesByUserId: an optional
     * list of optional edges.
     */
    object CertificatesByUserId : Adapter<CertsAndBadgesQuery.Data.CertificatesByUserId> {
      val RESPONSE_NAMES: List<String> = listOf(
        "edges",
      )

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          CertsAndBadgesQuery.Data.CertificatesByUserId {
        var _edges: List<CertsAndBadgesQuery.Data.CertificatesByUserId.Edge?>? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // Example: "edges": null gives CertificatesByUserId(edges = null), and "edges": []
            // gives an empty list, so the two cases stay distinct.
            0 -> _edges = ListAdapter(Edge.obj().nullable()).nullable()
                .fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return CertsAndBadgesQuery.Data.CertificatesByUserId(
          edges = _edges
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: CertsAndBadgesQuery.Data.CertificatesByUserId,
      ) {
        writer.name("edges")
        ListAdapter(Edge.obj().nullable()).nullable()
            .toJson(writer, customScalarAdapters, value.edges)
      }

      /**
       * Unwraps "node" of a certificate edge and delegates it to the certificate Node adapter.
       */
      object Edge : Adapter<CertsAndBadgesQuery.Data.CertificatesByUserId.Edge> {
        val RESPONSE_NAMES: List<String> = listOf(
          "node",
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            CertsAndBadgesQuery.Data.CertificatesByUserId.Edge {
          var _node: CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.Node? = null
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // A missing "node" key and "node": null both leave node as null.
              0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return CertsAndBadgesQuery.Data.CertificatesByUserId.Edge(
            node = _node
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: CertsAndBadgesQuery.Data.CertificatesByUserId.Edge,
        ) {
          writer.name("node")
          Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
        }

        /**
         * Key list and nested adapters for the "CompleteClassAndProjectCertificate" branch of the
         * certificate Node adapter.
         */
        object CompleteClassAndProjectCertificateNode {
          /**
           * Indexes 0 to 5 match the certificate OtherNode.RESPONSE_NAMES; 6 is "class" and 7 is
           * "recipient", which only this certificate kind reads.
           */
          val RESPONSE_NAMES: List<String> = listOf(
            "__typename",
            "id",
            "imageUrl",
            "issuedAt",
            "key",
            "sku",
            "class",
            "recipient",
          )

          /**
           * Reads the class a certificate refers to; all three fields are required once the object
           * is present.
           */
          object Class :
              Adapter<CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class> {
            val RESPONSE_NAMES: List<String> = listOf(
              "id",
              "title",
              "teacher",
            )

            // Example: {"id": "c1", "title": "Intro", "teacher": {"name": "N", "id": "t1"}} yields
            // Class(id = "c1", title = "Intro", teacher = Teacher(name = "N", id = "t1"));
            // omitting "teacher" throws at the !! below.
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class {
              var _id: String? = null
              var _title: String? = null
              var _teacher:
                  CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class.Teacher? =
                  null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
                  // Teacher is wrapped in obj() without nullable(), so "teacher": null is not
                  // accepted.
                  2 -> _teacher = Teacher.obj().fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              return CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class(
                id = _id!!,
                title = _title!!,
                teacher = _teacher!!
              )
            }

            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class,
            ) {
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
              writer.name("title")
              StringAdapter.toJson(writer, customScalarAdapters, value.title)
              writer.name("teacher")
              Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
            }

            // Reads the teacher of a class; this RESPONSE_NAMES lists "name" before "id", so index
            // 0 is the name here, unlike the other lists in this file.
            object Teacher :
                Adapter<CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class.Teacher> {
              val RESPONSE_NAMES: List<String> = listOf(
                "name",
                "id",
              )

              /**
               * Both fields are required strings.
               */
              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class.Teacher {
                var _name: String? = null
                var _id: String? = null
                while (true) {
                  when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }
                return CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class.Teacher(
                  name = _name!!,
                  id = _id!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class.Teacher,
              ) {
                writer.name("name")
                StringAdapter.toJson(writer, customScalarAdapters, value.name)
                writer.name("id")
                StringAdapter.toJson(writer, customScalarAdapters, value.id)
              }
            }
          }

          /**
           * Reads the certificate recipient, of which only the id is kept.
           */
          object Recipient :
              Adapter<CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Recipient> {
            val RESPONSE_NAMES: List<String> = listOf(
              "id",
            )

            /**
             * Its single key is required: an object with other keys but no "id" fails at the !!
             * below.
             */
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Recipient {
              var _id: String? = null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              return CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Recipient(
                id = _id!!
              )
            }

            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Recipient,
            ) {
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
            }
          }
        }

        /**
         * Certificate node adapter with one known shape and an OtherNode fallback.
         */
        object Node : Adapter<CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.Node> {
          /**
           * The typename is read first so that the right key list is in use before other fields
           * are consumed. The known branch returns on its own, and every other typename continues
           * to the fallback code after the if.
           */
          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.Node {
            // The concrete certificate type is chosen from __typename; unknown types become OtherNode
            var __typename: String? = reader.readTypename()
            // A plain if is enough because only one certificate typename has its own shape; any
            // other value, including one spelled with different case, takes the fallback.
            if (__typename == "CompleteClassAndProjectCertificate") {
              var id: String? = null
              var imageUrl: URI? = null
              var issuedAt: Date? = null
              var key: String? = null
              var sku: String? = null
              // Named classNode because class is a Kotlin keyword; it is passed to the `class`
              // property below with backticks.
              var classNode:
                  CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class? =
                  null
              var recipient:
                  CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Recipient? =
                  null
              while (true) {
                when (reader.selectName(CompleteClassAndProjectCertificateNode.RESPONSE_NAMES)) {
                  0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                  2 -> imageUrl = customScalarAdapters.responseAdapterFor<URI>(URL.type)
                      .fromJson(reader, customScalarAdapters)
                  // issuedAt uses the registered DateTime adapter without nullable(), so it is
                  // required, unlike completedAt on badges.
                  3 -> issuedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type)
                      .fromJson(reader, customScalarAdapters)
                  4 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                  5 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                  // The class object is optional: nullable() lets "class": null pass, and a
                  // certificate without one keeps `class` = null.
                  6 -> classNode = CompleteClassAndProjectCertificateNode.Class.obj().nullable()
                      .fromJson(reader, customScalarAdapters)
                  // The recipient has no nullable() wrapper and is checked with !! below, so every
                  // certificate of this kind needs one.
                  7 -> recipient = CompleteClassAndProjectCertificateNode.Recipient.obj()
                      .fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              // Example: a certificate with all keys and "class": null yields a node whose `class`
              // is null and whose other fields are set; a missing "recipient" throws instead.
              return CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode(
                __typename = __typename!!,
                id = id!!,
                imageUrl = imageUrl!!,
                issuedAt = issuedAt!!,
                key = key!!,
                sku = sku!!,
                `class` = classNode,
                recipient = recipient!!
              )
            }
            // Fallback for any other typename; it reads only the six shared keys, so "class" or
            // "recipient" in such a node is not kept.
            var id: String? = null
            var imageUrl: URI? = null
            var issuedAt: Date? = null
            var key: String? = null
            var sku: String? = null
            while (true) {
              // Indexes 0 to 5 here name the same keys as in
              // CompleteClassAndProjectCertificateNode.RESPONSE_NAMES, so these branches match the
              // ones above.
              when (reader.selectName(OtherNode.RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> imageUrl = customScalarAdapters.responseAdapterFor<URI>(URL.type)
                    .fromJson(reader, customScalarAdapters)
                3 -> issuedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type)
                    .fromJson(reader, customScalarAdapters)
                4 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            // All six fallback fields are required, including imageUrl and issuedAt.
            return CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.OtherNode(
              __typename = __typename!!,
              id = id!!,
              imageUrl = imageUrl!!,
              issuedAt = issuedAt!!,
              key = key!!,
              sku = sku!!
            )
          }

          /**
           * Checks the specific certificate class first and returns after writing it; an OtherNode
           * writes only the six shared fields, and a value of any other class writes nothing.
           */
          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.Node,
          ) {
            // Writes `class` through the nullable() adapter, so a missing class appears as JSON
            // null rather than being left out.
            if (value is CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode) {
              writer.name("__typename")
              StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
              writer.name("imageUrl")
              customScalarAdapters.responseAdapterFor<URI>(URL.type)
                  .toJson(writer, customScalarAdapters, value.imageUrl)
              writer.name("issuedAt")
              customScalarAdapters.responseAdapterFor<Date>(DateTime.type)
                  .toJson(writer, customScalarAdapters, value.issuedAt)
              writer.name("key")
              StringAdapter.toJson(writer, customScalarAdapters, value.key)
              writer.name("sku")
              StringAdapter.toJson(writer, customScalarAdapters, value.sku)
              writer.name("class")
              CompleteClassAndProjectCertificateNode.Class.obj().nullable()
                  .toJson(writer, customScalarAdapters, value.`class`)
              writer.name("recipient")
              CompleteClassAndProjectCertificateNode.Recipient.obj()
                  .toJson(writer, customScalarAdapters, value.recipient)
              return
            }
            // No return follows because this is the last check.
            if (value is CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.OtherNode) {
              writer.name("__typename")
              StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
              writer.name("imageUrl")
              customScalarAdapters.responseAdapterFor<URI>(URL.type)
                  .toJson(writer, customScalarAdapters, value.imageUrl)
              writer.name("issuedAt")
              customScalarAdapters.responseAdapterFor<Date>(DateTime.type)
                  .toJson(writer, customScalarAdapters, value.issuedAt)
              writer.name("key")
              StringAdapter.toJson(writer, customScalarAdapters, value.key)
              writer.name("sku")
              StringAdapter.toJson(writer, customScalarAdapters, value.sku)
            }
          }
        }

        /**
         * Holds only the fallback key list; fallback certificates have no nested adapters.
         */
        object OtherNode {
          /**
           * Used by the fallback branch of the certificate Node.fromJson; its indexes must match
           * the branch numbers there.
           */
          val RESPONSE_NAMES: List<String> = listOf(
            "__typename",
            "id",
            "imageUrl",
            "issuedAt",
            "key",
            "sku",
          )
        }
      }
    }
  }
}
