/*
 * Every conversion goes through the one gson instance; each fromJson overload returns null for
 * null input and otherwise hands Gson a string or tree. The org.json forms are re-parsed from
 * their toString text, and createModelFromJson only delegates to fromJson.
 */
package com.solmerix.skillsharecore.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import org.json.JSONArray
import org.json.JSONObject

/** Builds models from JSON with one shared Gson. */
object JsonUtil {
    @JvmStatic
    val gson: Gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = json?.let { gson.fromJson(it, type) }

    @JvmStatic
    fun <T> fromJson(json: JSONObject?, type: Class<T>): T? = json?.let { gson.fromJson(it.toString(), type) }

    @JvmStatic
    fun <T> fromJson(json: JSONArray?, type: Class<T>): T? = json?.let { gson.fromJson(it.toString(), type) }

    @JvmStatic
    fun <T> fromJson(json: JsonElement?, type: Class<T>): T? = json?.let { gson.fromJson(it, type) }

    @JvmStatic
    fun <T> createModelFromJson(json: String?, type: Class<T>): T? = fromJson(json, type)

    @JvmStatic
    fun <T> createModelFromJson(json: JSONObject?, type: Class<T>): T? = fromJson(json, type)

    @JvmStatic
    fun <T> createModelFromJson(json: JsonElement?, type: Class<T>): T? = fromJson(json, type)

    /**
     * A null model yields the text null, not a Kotlin null.
     */
    @JvmStatic
    fun toJson(model: Any?): String = gson.toJson(model)
}
