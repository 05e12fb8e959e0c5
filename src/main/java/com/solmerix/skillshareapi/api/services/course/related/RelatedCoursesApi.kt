/*
 * Fetches one page of classes related to a given class through Retrofit and returns them as a
 * plain list. The public index turns the filter object into its string form and passes paging
 * straight through. It then unwraps the HAL-style _embedded envelope, and a missing envelope or
 * list becomes an empty list.
 */
package com.solmerix.skillshareapi.api.services.course.related

import com.google.gson.annotations.SerializedName
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.Course
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** Classes related to a class (`GET /classes?related_to=`), one page, in the class model the Lessons tab reads. */
class RelatedCoursesApi(serviceClass: Class<Service>) : Api<RelatedCoursesApi.Service>(serviceClass) {

    /**
     * Uses the Service interface declared below as the Retrofit service type.
     */
    constructor() : this(Service::class.java)

    /**
     * The filter query is sent with encoded = true, so Retrofit does not percent-encode it and the
     * string from Filter.toString must already be URL-safe.
     */
    interface Service {
        @GET("/classes")
        @Headers("Accept: application/vnd.solmerix.classes-summary+json;")
        fun index(
            @Query("sort") sort: Api.SortBy?,
            @Query(value = "filter", encoded = true) filter: String?,
            @Query("related_to") relatedTo: Int,
            @Query("page") page: Int,
            @Query("page_size") pageSize: Int
        ): Single<IndexResponse>
    }

    /**
     * Both levels are nullable so that a body without _embedded or without classes still parses;
     * index maps either case to an empty list rather than an error.
     */
    class IndexResponse(@SerializedName("_embedded") val embedded: Embedded?) {
        class Embedded(@SerializedName("classes") val classes: List<Course>?)
    }

    /** [page] counts from 1; [limit] classes a page. */
    fun index(sort: Api.SortBy?, filter: Api.Filter?, courseSku: Int, page: Int, limit: Int): Single<List<Course>> =
        getServiceApi()!!.index(sort, filter?.toString(), courseSku, page, limit)
            .map { it.embedded?.classes ?: emptyList() }
}
