/*
 * Converts the JSON response of CertStateForClassQuery to and from its Kotlin data classes, with
 * one Adapter object per level of the selection. Data.fromJson reads the single top-level field
 * and passes its object to CompleteClassAndProjectCertificateByClassId. That adapter reads
 * __typename first and then builds one of three shapes: a complete certificate, an incomplete
 * certificate with a progress list, or a fallback that holds only the typename. Nested Recipient
 * and Progress adapters are reached through obj(), and each shape's RESPONSE_NAMES list fixes the
 * index numbers that the when branches match on. toJson walks the same tree in reverse and picks
 * each branch by the value's runtime subtype.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.readTypename
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.rewards.CertStateForClassQuery
import com.solmerix.skillshareapi.graphql.type.CertificateSourceType
import com.solmerix.skillshareapi.graphql.type.CertificateStatus
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.adapter.CertificateSourceType_ResponseAdapter
import com.solmerix.skillshareapi.graphql.type.adapter.CertificateStatus_ResponseAdapter
import java.util.Date

/**
 * Holds no state and only groups the adapter objects below under one name.
 */
class CertStateForClassQuery_ResponseAdapter {
    object Data : Adapter<CertStateForClassQuery.Data> {
        /**
         * The position of each name in this list is the number that fromJson's when matches, so
         * reordering the list without renumbering the branches would put values into the wrong
         * fields.
         */
        val RESPONSE_NAMES = listOf<String>(
            "completeClassAndProjectCertificateByClassId"
        )

        /**
         * Reads field names directly without calling beginObject, so the reader must already be
         * inside the data object. Fields are read until selectName returns an index outside the
         * list, which marks the end of the object, and then Data is built. If the field never
         * appears, the !! below throws NullPointerException rather than returning partial data.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertStateForClassQuery.Data {
            var _completeClassAndProjectCertificateByClassId: CertStateForClassQuery.Data.CompleteClassAndProjectCertificateByClassId? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() wraps the nested adapter so that it opens and closes the nested JSON
                    // object around its own field reads.
                    0 -> _completeClassAndProjectCertificateByClassId = CompleteClassAndProjectCertificateByClassId.obj().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return CertStateForClassQuery.Data(
                completeClassAndProjectCertificateByClassId = _completeClassAndProjectCertificateByClassId!!
            )
        }

        /**
         * Writes only the name and value pair, so the caller must already have opened the
         * enclosing object; the nested value goes through obj(), which writes its own braces.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertStateForClassQuery.Data) {
            writer.name("completeClassAndProjectCertificateByClassId")
            CompleteClassAndProjectCertificateByClassId.obj().toJson(writer, customScalarAdapters, value.completeClassAndProjectCertificateByClassId)
        }

        object CompleteClassAndProjectCertificateByClassId : Adapter<CertStateForClassQuery.Data.CompleteClassAndProjectCertificateByClassId> {
            /**
             * Example: an object with __typename IncompleteCertificate, a progress array and a
             * recipient object takes the IncompleteCertificate branch. loop2 matches indices 0, 1
             * and 2 in turn, and the end of the object then gives a non-matching index that breaks
             * the loop.
             */
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertStateForClassQuery.Data.CompleteClassAndProjectCertificateByClassId {
                // The concrete type is chosen by the __typename field.
                var __typename: String = reader.readTypename()
                // Only the two listed typenames get their own fields, and any other typename falls
                // through to the else branch.
                when(__typename) {
                    "CompleteClassAndProjectCertificate" -> {
                        // Each field starts as null, so a field missing from the response is
                        // caught by the !! in the constructor call instead of being given a
                        // default.
                        var _issuedAt: Date? = null
                        var _sku: String? = null
                        var _id: String? = null
                        var _key: String? = null
                        var _recipient: CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId.Recipient? = null
                        loop1@ while (true) {
                            when (reader.selectName(CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId.RESPONSE_NAMES)) {
                                // __typename is index 0 of this branch's list, so it can be
                                // matched again here, and the value stored is the one written
                                // inside the object.
                                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                // issuedAt is a custom scalar, so its conversion to Date is looked
                                // up in customScalarAdapters under DateTime.dateTimeScalar.
                                1 -> _issuedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.dateTimeScalar).fromJson(reader, customScalarAdapters)
                                2 -> _sku = StringAdapter.fromJson(reader, customScalarAdapters)
                                3 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                                4 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
                                5 -> _recipient = CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId.Recipient.obj().fromJson(reader, customScalarAdapters)
                                else -> break@loop1
                            }
                        }
                        // All five read fields (issuedAt, sku, id, key, recipient) must have been
                        // found, because if any one is missing construction throws
                        // NullPointerException at its !!.
                        return CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId(
                            __typename = __typename,
                            issuedAt = _issuedAt!!,
                            sku = _sku!!,
                            id = _id!!,
                            key = _key!!,
                            recipient = _recipient!!
                        )
                    }
                    "IncompleteCertificate" -> {
                        var _progress: List<CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Progress>? = null
                        var _recipient: CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Recipient? = null
                        loop2@ while (true) {
                            when (reader.selectName(IncompleteCertificateCompleteClassAndProjectCertificateByClassId.RESPONSE_NAMES)) {
                                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                // progress is a JSON array, and ListAdapter applies the Progress
                                // object adapter to each element, so an empty array gives an empty
                                // list rather than null.
                                1 -> _progress = ListAdapter(IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Progress.obj()).fromJson(reader, customScalarAdapters)
                                2 -> _recipient = IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Recipient.obj().fromJson(reader, customScalarAdapters)
                                else -> break@loop2
                            }
                        }
                        // progress and recipient are both required here, and __typename holds the
                        // value that was last matched.
                        return CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId(
                            __typename = __typename,
                            progress = _progress!!,
                            recipient = _recipient!!
                        )
                    }
                    else -> {
                        // Only __typename is in this list, so fields other than __typename are
                        // passed over and the fallback keeps just the type name.
                        while (true) {
                            when (reader.selectName(OtherCompleteClassAndProjectCertificateByClassId.RESPONSE_NAMES)) {
                                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                else -> break
                            }
                        }
                        // Returned for any typename that is not listed, so callers can still tell
                        // which type the server sent.
                        return CertStateForClassQuery.Data.OtherCompleteClassAndProjectCertificateByClassId(
                            __typename = __typename
                        )
                    }
                }
            }

            /**
             * The branch is chosen by the value's Kotlin subtype, not by its __typename string,
             * and each branch writes its fields in the same order as its RESPONSE_NAMES list.
             */
            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertStateForClassQuery.Data.CompleteClassAndProjectCertificateByClassId) {
                when(value) {
                    is CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId -> {
                        writer.name("__typename")
                        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                        writer.name("issuedAt")
                        // Writes issuedAt through the same registered Date adapter that fromJson
                        // uses, so reading and writing share one format.
                        customScalarAdapters.responseAdapterFor<Date>(DateTime.dateTimeScalar).toJson(writer, customScalarAdapters, value.issuedAt)
                        writer.name("sku")
                        StringAdapter.toJson(writer, customScalarAdapters, value.sku)
                        writer.name("id")
                        StringAdapter.toJson(writer, customScalarAdapters, value.id)
                        writer.name("key")
                        StringAdapter.toJson(writer, customScalarAdapters, value.key)
                        writer.name("recipient")
                        // The nested recipient goes through obj(), which writes the braces around
                        // its id field.
                        CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId.Recipient.obj().toJson(writer, customScalarAdapters, value.recipient)
                    }
                    is CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId -> {
                        writer.name("__typename")
                        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                        writer.name("progress")
                        ListAdapter(IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Progress.obj()).toJson(writer, customScalarAdapters, value.progress)
                        writer.name("recipient")
                        IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Recipient.obj().toJson(writer, customScalarAdapters, value.recipient)
                    }
                    is CertStateForClassQuery.Data.OtherCompleteClassAndProjectCertificateByClassId -> {
                        writer.name("__typename")
                        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                    }
                }
            }

        }

        /**
         * Holds no adapter for the complete certificate itself, only the field-name list that the
         * parent's loop1 uses and the nested Recipient adapter.
         */
        object CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId {
            val RESPONSE_NAMES = listOf<String>(
                "__typename",
                "issuedAt",
                "sku",
                "id",
                "key",
                "recipient"
            )

            /**
             * Reads the recipient object's single id field; obj() supplies the braces, so this
             * adapter only handles the fields inside them.
             */
            object Recipient : Adapter<CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId.Recipient> {
                val RESPONSE_NAMES = listOf<String>(
                    "id"
                )

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId.Recipient {
                    var _id: String? = null
                    loop@ while (true) {
                        when (reader.selectName(RESPONSE_NAMES)) {
                            0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                            else -> break@loop
                        }
                    }
                    // If no id was read, !! throws NullPointerException.
                    return CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId.Recipient(
                        id = _id!!
                    )
                }

                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId.Recipient) {
                    writer.name("id")
                    StringAdapter.toJson(writer, customScalarAdapters, value.id)
                }
            }
        }

        object IncompleteCertificateCompleteClassAndProjectCertificateByClassId {
            val RESPONSE_NAMES = listOf<String>(
                "__typename",
                "progress",
                "recipient"
            )

            /**
             * Each progress entry carries two enum values: status at index 0 and type at index 1
             * of the list below.
             */
            object Progress : Adapter<CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Progress> {
                val RESPONSE_NAMES = listOf<String>(
                    "status",
                    "type"
                )

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Progress {
                    var _status: CertificateStatus? = null
                    var _type: CertificateSourceType? = null
                    loop@ while (true) {
                        when (reader.selectName(RESPONSE_NAMES)) {
                            // A new enum adapter instance is created for each read, and it turns
                            // the JSON string into a CertificateStatus value.
                            0 -> _status = CertificateStatus_ResponseAdapter().fromJson(reader, customScalarAdapters)
                            1 -> _type = CertificateSourceType_ResponseAdapter().fromJson(reader, customScalarAdapters)
                            else -> break@loop
                        }
                    }
                    return CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Progress(
                        status = _status!!,
                        type = _type!!
                    )
                }

                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Progress) {
                    writer.name("status")
                    // Writes each enum's rawValue string directly, which is the string form that
                    // the enum adapters read in fromJson.
                    writer.value(value.status.rawValue)
                    writer.name("type")
                    writer.value(value.type.rawValue)
                }
            }


            /**
             * Has the same shape as the complete certificate's Recipient but is typed for the
             * incomplete branch, so one cannot be passed where the other is expected.
             */
            object Recipient : Adapter<CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Recipient> {
                val RESPONSE_NAMES = listOf<String>(
                    "id"
                )

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Recipient {
                    var _id: String? = null
                    loop@ while (true) {
                        when (reader.selectName(RESPONSE_NAMES)) {
                            0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                            else -> break@loop
                        }
                    }
                    // If no id was read, !! throws NullPointerException.
                    return CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Recipient(
                        id = _id!!
                    )
                }

                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId.Recipient) {
                    writer.name("id")
                    StringAdapter.toJson(writer, customScalarAdapters, value.id)
                }
            }
        }

        /**
         * Lists only __typename, which the fallback branch in the parent adapter matches at index
         * 0.
         */
        object OtherCompleteClassAndProjectCertificateByClassId {
            val RESPONSE_NAMES = listOf<String>(
                "__typename"
            )

        }

    }

}
