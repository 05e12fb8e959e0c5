/*
 * Converts the JSON response of the certificates-by-user query into CertificatesByUserIdQuery.Data
 * and back, through nested adapter objects that mirror the response shape: Data,
 * CertificatesByUserId, Edge, Node, and below Node the Class, Teacher and Recipient adapters. Each
 * fromJson loops over reader.selectName against its own RESPONSE_NAMES and stores each field in a
 * nullable local. It then builds the model, forcing required fields with !!. Node is polymorphic:
 * it reads the type name first and picks CompleteClassAndProjectCertificateNode for that exact
 * name, otherwise OtherNode. Each toJson writes the same keys in RESPONSE_NAMES order, with the
 * URL and DateTime scalars resolved through customScalarAdapters.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.readTypename
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.rewards.CertificatesByUserIdQuery
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.URL
import java.net.URI
import java.util.Date

object CertificatesByUserIdQuery_ResponseAdapter {
  /**
   * Top-level adapter; certificatesByUserId is required, so a response lacking that key fails
   * instead of producing a Data.
   */
  object Data : Adapter<CertificatesByUserIdQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertificatesByUserIdQuery.Data {
      var certificatesByUserId: CertificatesByUserIdQuery.Data.CertificatesByUserId? = null
      while (true) {
        // selectName gives the position of the next field name within RESPONSE_NAMES, so branch 0
        // must stay aligned with the list's first entry; any other result, including the end of
        // the object, stops the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the nested JSON object; there is no nullable() wrapper, so a JSON null
          // here is not accepted as a value.
          0 -> certificatesByUserId = CertificatesByUserId.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // !! throws NullPointerException when the key never appeared, because the local is then
      // still null.
      return CertificatesByUserIdQuery.Data(
        certificatesByUserId = certificatesByUserId!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CertificatesByUserIdQuery.Data,
    ) {
      // The written key is the same string fromJson selects on, so output from here reads back
      // through fromJson.
      writer.name("certificatesByUserId")
      CertificatesByUserId.obj().toJson(writer, customScalarAdapters, value.certificatesByUserId)
    }

    /**
     * Unqualified RESPONSE_NAMES inside each nested object resolves to that object's own list, so
     * each level matches only its own keys.
     */
    val RESPONSE_NAMES: List<String> = listOf("certificatesByUserId")

    /**
     * Nothing at this level is required, so an object without an edges key yields edges = null
     * rather than an error.
     */
    object CertificatesByUserId : Adapter<CertificatesByUserIdQuery.Data.CertificatesByUserId> {
      override
          fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertificatesByUserIdQuery.Data.CertificatesByUserId {
        var edges: List<CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge?>? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // Two nullable layers: the list itself may be JSON null and each element may be null,
            // so [null, {...}] yields a two-item list whose first entry is null.
            0 -> edges = ListAdapter(Edge.obj().nullable()).nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return CertificatesByUserIdQuery.Data.CertificatesByUserId(
          edges = edges
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CertificatesByUserIdQuery.Data.CertificatesByUserId,
      ) {
        writer.name("edges")
        // Uses the same adapter chain as reading, so a null list or a null element is written back
        // as JSON null.
        ListAdapter(Edge.obj().nullable()).nullable().toJson(writer, customScalarAdapters, value.edges)
      }

      val RESPONSE_NAMES: List<String> = listOf("edges")

      // A node key that is absent or JSON null both give an Edge with node = null.
      object Edge : Adapter<CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge> {
        override
            fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge {
          var node: CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.Node? = null
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge(
            node = node
          )
        }

        override
            fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge) {
          writer.name("node")
          Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
        }

        val RESPONSE_NAMES: List<String> = listOf("node")

        object Node : Adapter<CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.Node> {
          override
              fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.Node {
            // The type name is taken before the field loop because it decides which RESPONSE_NAMES
            // list and which result class apply to the rest of the object.
            val __typename = reader.readTypename()

            // Each branch starts from the read typename; the "__typename" field may set it again
            return when (__typename) {
              "CompleteClassAndProjectCertificate" -> {
                // Only an exact match of that string reaches this branch; every other value falls
                // through to OtherNode.
                var typename: String? = __typename
                var id: String? = null
                var imageUrl: URI? = null
                var issuedAt: Date? = null
                var key: String? = null
                var sku: String? = null
                // classInfo is the one field in this branch allowed to stay null; its JSON key is
                // "class".
                var classInfo: CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class? = null
                var recipient: CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Recipient? = null

                while (true) {
                  // Indices 0 to 7 follow the order of
                  // CompleteClassAndProjectCertificateNode.RESPONSE_NAMES; adding or reordering a
                  // name there means renumbering these branches.
                  when (reader.selectName(CompleteClassAndProjectCertificateNode.RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // imageUrl and issuedAt are custom scalars: the adapter registered for
                    // URL.urlType yields a URI and the one for DateTime.dateTimeScalar yields a
                    // Date, each looked up in customScalarAdapters when its field is read.
                    2 -> imageUrl =
                        customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
                    3 -> issuedAt =
                        customScalarAdapters.responseAdapterFor<Date>(DateTime.dateTimeScalar).fromJson(reader, customScalarAdapters)
                    4 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() lets "class": null through as null, while recipient on the next
                    // line has no such wrapper and must be an object.
                    6 -> classInfo = CompleteClassAndProjectCertificateNode.Class.obj().nullable().fromJson(reader, customScalarAdapters)
                    7 -> recipient = CompleteClassAndProjectCertificateNode.Recipient.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }
                // Every field except classInfo is forced with !!, so a certificate object missing,
                // for example, sku throws NullPointerException here.
                CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode(
                  __typename = typename!!,
                  id = id!!,
                  imageUrl = imageUrl!!,
                  issuedAt = issuedAt!!,
                  key = key!!,
                  sku = sku!!,
                  classInfo = classInfo,
                  recipient = recipient!!
                )
              }

              else -> {
                // Fallback for any type name other than CompleteClassAndProjectCertificate; its
                // list holds only the six shared names, so class and recipient are never stored on
                // an OtherNode.
                var typename: String? = __typename
                var id: String? = null
                var imageUrl: URI? = null
                var issuedAt: Date? = null
                var key: String? = null
                var sku: String? = null

                while (true) {
                  // OtherNode.RESPONSE_NAMES holds the same first six names as the typed branch,
                  // so indices 0 to 5 carry the same meaning in both loops.
                  when (reader.selectName(OtherNode.RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> imageUrl =
                        customScalarAdapters.responseAdapterFor<URI>(URL.urlType).fromJson(reader, customScalarAdapters)
                    3 -> issuedAt =
                        customScalarAdapters.responseAdapterFor<Date>(DateTime.dateTimeScalar).fromJson(reader, customScalarAdapters)
                    4 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }
                // All six fields are required here, each forced with !!.
                CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.OtherNode(
                  __typename = typename!!,
                  id = id!!,
                  imageUrl = imageUrl!!,
                  issuedAt = issuedAt!!,
                  key = key!!,
                  sku = sku!!
                )
              }
            }
          }

          override
              fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.Node) {
            // Picks the branch by the concrete Node subtype rather than by the stored __typename,
            // and writes __typename first, the key fromJson looks at to choose its branch.
            when (value) {
              is CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode -> {
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

                writer.name("id")
                StringAdapter.toJson(writer, customScalarAdapters, value.id)

                writer.name("imageUrl")
                // Serialization goes through the same registered scalar adapters as reading, so
                // the URI and Date are written in whatever form those adapters produce.
                customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, value.imageUrl)

                writer.name("issuedAt")
                customScalarAdapters.responseAdapterFor<Date>(DateTime.dateTimeScalar).toJson(writer, customScalarAdapters, value.issuedAt)

                writer.name("key")
                StringAdapter.toJson(writer, customScalarAdapters, value.key)

                writer.name("sku")
                StringAdapter.toJson(writer, customScalarAdapters, value.sku)

                // The property classInfo goes out under the key "class"; a null classInfo is
                // written as JSON null through nullable().
                writer.name("class")
                CompleteClassAndProjectCertificateNode.Class.obj().nullable().toJson(writer, customScalarAdapters, value.classInfo)

                writer.name("recipient")
                CompleteClassAndProjectCertificateNode.Recipient.obj().toJson(writer, customScalarAdapters, value.recipient)
              }
              is CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.OtherNode -> {
                // OtherNode writes only the six shared keys, matching OtherNode.RESPONSE_NAMES.
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

                writer.name("id")
                StringAdapter.toJson(writer, customScalarAdapters, value.id)

                writer.name("imageUrl")
                customScalarAdapters.responseAdapterFor<URI>(URL.urlType).toJson(writer, customScalarAdapters, value.imageUrl)

                writer.name("issuedAt")
                customScalarAdapters.responseAdapterFor<Date>(DateTime.dateTimeScalar).toJson(writer, customScalarAdapters, value.issuedAt)

                writer.name("key")
                StringAdapter.toJson(writer, customScalarAdapters, value.key)

                writer.name("sku")
                StringAdapter.toJson(writer, customScalarAdapters, value.sku)
              }
            }
          }
        }

        // Holds only the field list for Node's fallback branch; reading and writing are done in
        // Node.
        object OtherNode {
          val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "imageUrl", "issuedAt", "key", "sku")
        }

        // Field list for Node's typed branch plus adapters for its two nested objects; "class" and
        // "recipient" sit at indices 6 and 7 used in Node.fromJson.
        object CompleteClassAndProjectCertificateNode {
          val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "imageUrl", "issuedAt", "key", "sku", "class", "recipient")

          /**
           * The JSON key "id" is stored as nodeId and is required.
           */
          object Recipient : Adapter<CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Recipient> {
            override
                fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Recipient {
              var nodeId: String? = null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> nodeId = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              return CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Recipient(
                nodeId = nodeId!!
              )
            }

            override
                fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Recipient) {
              // nodeId is written back under "id", the key fromJson selects.
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.nodeId)
            }

            val RESPONSE_NAMES: List<String> = listOf("id")
          }

          /**
           * Wraps a required teacher object; the enclosing "class" value itself may be null, but a
           * present one must contain teacher.
           */
          object Class : Adapter<CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class> {
            override
                fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class {
              var teacher: CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class.Teacher? = null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> teacher = Teacher.obj().fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              return CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class(
                teacher = teacher!!
              )
            }

            override
                fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class) {
              writer.name("teacher")
              Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
            }

            val RESPONSE_NAMES: List<String> = listOf("teacher")

            /**
             * Reads name at index 0 and id at index 1, stored as nodeId; both are required, so
             * {"name":"A"} alone throws at nodeId!!.
             */
            object Teacher : Adapter<CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class.Teacher> {
              override
                  fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class.Teacher {
                var name: String? = null
                var nodeId: String? = null
                while (true) {
                  when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> nodeId = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }
                return CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class.Teacher(
                  name = name!!,
                  nodeId = nodeId!!
                )
              }

              override
                  fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertificatesByUserIdQuery.Data.CertificatesByUserId.Edge.CompleteClassAndProjectCertificateNode.Class.Teacher) {
                writer.name("name")
                StringAdapter.toJson(writer, customScalarAdapters, value.name)

                // The property nodeId goes out under the key "id".
                writer.name("id")
                StringAdapter.toJson(writer, customScalarAdapters, value.nodeId)
              }

              // The order name, id must match branch indices 0 and 1 in fromJson.
              val RESPONSE_NAMES: List<String> = listOf("name", "id")
            }
          }
        }
      }
    }
  }
}
