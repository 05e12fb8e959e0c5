package com.solmerix.skillshareapi.graphql.follow

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillsharecore.exception.NetworkException
import com.solmerix.skillsharecore.Level
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * What the signed-in user follows: the ids of the skills they picked (onboarding's skill
 * selection). An empty list means they follow nothing yet. Asked of the GraphQL endpoint of the
 * current environment through the app's shared HTTP client (so the session's credentials go along).
 */
class Follow(
    private val client: () -> OkHttpClient = { ApiConfig.getHttpClient() },
    private val graphqlUrl: () -> String = { ApiConfig.getGraphqlUrl() }
) {

    /** One emission: the followed skill ids. Runs on the subscribing thread. */
    fun getFollowing(): Observable<List<String>> = Observable.fromCallable { fetchFollowing() }

    operator fun invoke(): Observable<List<String>> = getFollowing()

    private fun fetchFollowing(): List<String> {
        val body = JsonObject().apply {
            addProperty("operationName", OPERATION_NAME)
            addProperty("query", QUERY_DOCUMENT)
            add("variables", JsonObject())
        }.toString().toRequestBody(JSON)
        val url = graphqlUrl()
        val request = Request.Builder().url(url).post(body).header("Accept", "application/json").build()
        client().newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw NetworkException.RestNetworkException(IOException("HTTP ${response.code}: $text"), Level.WARN, url)
            }
            val root = JsonParser.parseString(text).asJsonObject
            root.getAsJsonArray("errors")?.takeIf { it.size() > 0 }?.let { errors ->
                val message = errors[0].asJsonObject.get("message")?.asString ?: "GraphQL error"
                throw NetworkException.GqlNetworkException(message, IOException(message), Level.WARN)
            }
            val edges = root.getAsJsonObject("data")
                ?.getAsJsonObject("queryViewer")
                ?.get("user")?.takeIf { it.isJsonObject }?.asJsonObject
                ?.getAsJsonObject("followedSkills")
                ?.getAsJsonArray("edges")
                ?: return emptyList()
            return edges.mapNotNull { edge ->
                edge.asJsonObject.getAsJsonObject("node")?.get("id")?.asString
            }
        }
    }

    companion object {
        const val OPERATION_NAME = "following"
        const val QUERY_DOCUMENT = "query following { queryViewer { user { followedSkills { edges { node { id } } } } } }"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
