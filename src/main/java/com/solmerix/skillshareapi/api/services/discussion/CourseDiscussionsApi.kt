/*
 * Fetches one page of a class's discussions through Retrofit. Each item is parsed with
 * DiscussionApi's response type and assembled the same way a single discussion is. A body without
 * _embedded or discussions maps to an empty list.
 */
package com.solmerix.skillshareapi.api.services.discussion

import com.google.gson.annotations.SerializedName
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.discussion.Discussion
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A class's discussions, one page at a time (pages start at 1).
 */
class CourseDiscussionsApi(serviceClass: Class<Service>) : Api<CourseDiscussionsApi.Service>(serviceClass) {

    /**
     * The page number is passed through unchanged, and an empty list can mean either an empty page
     * or a missing envelope.
     */
    fun index(courseSku: Int, page: Int): Single<List<Discussion>> =
        serviceApi.index(courseSku, page).map { response ->
            response.embedded?.discussions?.map { it.assemble() } ?: emptyList()
        }

    interface Service {
        @Headers("Accept: application/vnd.solmerix.discussions+json;")
        @GET("/classes/{courseSku}/discussions")
        fun index(@Path("courseSku") courseSku: Int, @Query("page") page: Int): Single<IndexResponse>
    }

    class IndexResponse {
        @SerializedName("_embedded")
        var embedded: Embedded? = null

        class Embedded {
            /**
             * Reuses DiscussionApi.ShowResponse so list items get the same assemble step: HTML
             * stripped from the description, author set and the latest reply attached.
             */
            @SerializedName("discussions")
            var discussions: List<DiscussionApi.ShowResponse>? = null
        }
    }
}
