package com.solmerix.skillshareapi.util

import android.util.Base64

import java.util.LinkedHashMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * Decodes a Base64 encoded GraphQL id
 */
fun String.decodeId(): String? {
    // Any failure returns null: bad Base64, text that is not JSON, or an "id" that is missing or
    // not a string.
    return try {
        val base64 = Base64.decode(this, Base64.NO_WRAP)
        // Bytes are read with the platform default charset.
        val decoded = String(base64)
        val mappedJson = toMap(JSONObject(decoded))
        mappedJson["id"] as String
    } catch (e: Exception) {
        null
    }
}

/**
 * The plain id behind a GraphQL id: the decoded one when [id] is Base64 encoded, else [id] itself.
 */
fun gqlId(id: String): String = id.decodeId() ?: id

/** The plain id behind a GraphQL global id (as the hidden-entity store keeps ids), else the id itself. */
fun String.decodeGidIntoIdString(): String = decodeId() ?: this

/**
 * Convert JSONObject to resolved LinkedHashMap
 */
private fun toMap(json: JSONObject): LinkedHashMap<String, Any> {
    val keys = json.keys()

    return keys.asSequence().associateTo(mutableMapOf()) { key ->
        val value = json.get(key)
        when (value) {
            is JSONArray -> {
                // The array is turned into an object keyed "0", "1", and so on, so it can go
                // through toMap.
                val indexedObject: JSONObject = (0 until value.length()).associate {
                    it.toString() to value.get(it)
                }.run { JSONObject(this) }
                // Only the first element is kept, so [5, 7] becomes 5, and an empty array becomes
                // null.
                key to (toMap(indexedObject).values as MutableCollection<Any>).firstOrNull()
            }
            is JSONObject -> {
                key to toMap(value)
            }
            // JSON null is stored as a Kotlin null even though the map is typed Any.
            JSONObject.NULL -> {
                key to null
            }
            else -> {
                key to value
            }
        }
    } as LinkedHashMap<String, Any>
}

/** The plain id behind a GraphQL ID: a Base64 global id decoded, any other id as it is. */
fun gqlValue(id: String): String? = id.decodeId() ?: id
