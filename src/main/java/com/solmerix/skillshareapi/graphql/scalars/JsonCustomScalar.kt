/*
 * Converts the JSON scalar between a Gson `JsonObject` and the plain values that the adapter
 * exchanges.
 */
package com.solmerix.skillshareapi.graphql.scalars

import com.apollographql.apollo3.api.CustomTypeAdapter
import com.apollographql.apollo3.api.CustomTypeValue
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

object JsonCustomScalar : CustomTypeAdapter<JsonObject> {
    /**
     * Calling `serializeNulls` keeps null members as explicit JSON nulls, so they survive the text
     * round trip in `encode`.
     */
    val gson: Gson = GsonBuilder().serializeNulls().create()

    override fun encode(value: JsonObject): CustomTypeValue<*> {
        // The object is written to JSON text and read back as a `Map`, so a plain map is passed on
        // rather than a Gson tree.
        val type = object : TypeToken<Map<String, Any?>>() {}.type
        return CustomTypeValue.fromRawValue(gson.fromJson<Map<String, Any?>>(gson.toJson(value), type))
    }

    override fun decode(value: CustomTypeValue<*>): JsonObject {
        val raw = value.value
        // A map is converted to a tree directly. Any other raw value is parsed from its text, so
        // "{\"a\":1}" yields an object whose `a` is 1.
        if (raw is Map<*, *>) return gson.toJsonTree(raw).asJsonObject
        return gson.fromJson(raw.toString(), JsonObject::class.java)
    }
}
