/*
 * Turns the JSON response of the unsave-class mutation into nested UnsaveUserClassMutation.Data
 * values, and writes such values back to JSON. Three adapters nest to mirror the response: Data
 * reads unsaveUserClass through UnsaveUserClass, which reads unsavedClass through UnsavedClass,
 * which reads three strings. Each nested level is reached through obj(), which handles the
 * surrounding JSON object, so each fromJson and toJson deals only with the fields inside it. Each
 * adapter is held as one shared instance in its companion object.
 */
package com.solmerix.skillshareapi.graphql.courses.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.courses.UnsaveUserClassMutation

public class UnsaveUserClassMutation_ResponseAdapter {
    public class Data : Adapter<UnsaveUserClassMutation.Data> {
        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnsaveUserClassMutation.Data {
            // Stays null until the key is read; if the key appears twice, the later value replaces
            // the earlier one.
            var _unsaveUserClass: UnsaveUserClassMutation.Data.UnsaveUserClass? = null
            loop@ while (true) {
                // selectName matches the next key against RESPONSE_NAMES and returns its position,
                // so the order of keys in the JSON does not matter; any other result ends the
                // loop.
                val index0 = reader.selectName(RESPONSE_NAMES)
                when (index0) {
                    0 -> _unsaveUserClass = UnsaveUserClass.instance.obj().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // A response without unsaveUserClass throws a NullPointerException here rather than
            // producing a partial Data.
            val unsaveUserClass: UnsaveUserClassMutation.Data.UnsaveUserClass = _unsaveUserClass!!
            return UnsaveUserClassMutation.Data(
                unsaveUserClass = unsaveUserClass
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: UnsaveUserClassMutation.Data
        ) {
            // Writes only the name and value; the braces around them come from the obj() wrapper
            // used by whoever calls this adapter.
            writer.name("unsaveUserClass")
            UnsaveUserClass.instance.obj().toJson(writer, customScalarAdapters, value.unsaveUserClass)
        }

        public class UnsaveUserClass : Adapter<UnsaveUserClassMutation.Data.UnsaveUserClass> {
            public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                    UnsaveUserClassMutation.Data.UnsaveUserClass {
                var _unsavedClass: UnsaveUserClassMutation.Data.UnsaveUserClass.UnsavedClass?
                        = null
                loop@ while (true) {
                    val index0 = reader.selectName(RESPONSE_NAMES)
                    when (index0) {
                        0 -> _unsavedClass = UnsavedClass.instance.obj().fromJson(reader, customScalarAdapters)
                        else -> break@loop
                    }
                }
                // Same rule as in Data: a response object missing unsavedClass throws here.
                val unsavedClass: UnsaveUserClassMutation.Data.UnsaveUserClass.UnsavedClass = _unsavedClass!!
                return UnsaveUserClassMutation.Data.UnsaveUserClass(
                    unsavedClass = unsavedClass
                )
            }

            public override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: UnsaveUserClassMutation.Data.UnsaveUserClass
            ) {
                writer.name("unsavedClass")
                UnsavedClass.instance.obj().toJson(writer, customScalarAdapters, value.unsavedClass)
            }

            public class UnsavedClass : Adapter<UnsaveUserClassMutation.Data.UnsaveUserClass.UnsavedClass> {
                public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                        UnsaveUserClassMutation.Data.UnsaveUserClass.UnsavedClass {
                    // One slot per entry of RESPONSE_NAMES, filled by the when branches 0, 1 and 2
                    // below.
                    var _id: String? = null
                    var _sku: String? = null
                    var _title: String? = null
                    loop@ while (true) {
                        val index0 = reader.selectName(RESPONSE_NAMES)
                        when (index0) {
                            0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                            1 -> _sku = StringAdapter.fromJson(reader, customScalarAdapters)
                            2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
                            else -> break@loop
                        }
                    }
                    // All three fields are required; for example, a body with id and title but no
                    // sku passes the id check and then throws at the sku check.
                    val id: String = _id!!
                    val sku: String = _sku!!
                    val title: String = _title!!
                    return UnsaveUserClassMutation.Data.UnsaveUserClass.UnsavedClass(
                        id = id,
                        sku = sku,
                        title = title
                    )
                }

                public override fun toJson(
                    writer: JsonWriter,
                    customScalarAdapters: CustomScalarAdapters,
                    `value`: UnsaveUserClassMutation.Data.UnsaveUserClass.UnsavedClass
                ) {
                    // Fields are written in the order id, sku, title, the same order as
                    // RESPONSE_NAMES.
                    writer.name("id")
                    StringAdapter.toJson(writer, customScalarAdapters, value.id)
                    writer.name("sku")
                    StringAdapter.toJson(writer, customScalarAdapters, value.sku)
                    writer.name("title")
                    StringAdapter.toJson(writer, customScalarAdapters, value.title)
                }

                public companion object {
                    public val instance: UnsavedClass = UnsavedClass()

                    /**
                     * The positions in this list are what the when branches in fromJson switch on,
                     * so reordering it without changing the branches would store values in the
                     * wrong fields.
                     */
                    public val RESPONSE_NAMES: List<String> = listOf("id", "sku", "title")
                }
            }

            public companion object {
                public val instance: UnsaveUserClass = UnsaveUserClass()

                public val RESPONSE_NAMES: List<String> = listOf("unsavedClass")
            }
        }

        public companion object {
            public val instance: Data = Data()

            public val RESPONSE_NAMES: List<String> = listOf("unsaveUserClass")
        }
    }
}
