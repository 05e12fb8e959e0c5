/*
 * Loads the testimonial reviews of a course through a Retrofit endpoint and turns each raw review
 * into a Review whose author comes from the embedded reviewer. Paging is kept as mutable state on
 * the instance. page and pageSize return the same object for chaining and must be called before
 * getReviewsForCourse, which reads both values when it builds the request.
 */
package com.solmerix.skillshareapi.api.services.review

import com.google.gson.annotations.SerializedName
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.Review
import com.solmerix.skillshareapi.api.models.user.User
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

class CourseReviewsApi(serviceClass: Class<Service>) : Api<CourseReviewsApi.Service>(serviceClass), CourseReviewsDataSource {

    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * Both start at 0 and are sent as they are if never set.
     */
    private var pageSize = 0
    private var page = 0

    override fun getReviewsForCourse(id: Int): Single<List<Review>> {
        // The filter is sent with encoded = true, so Retrofit passes it through without escaping
        // the colon. A response lacking the embedded list, or any review lacking its embedded
        // section, fails the Single through the non-null assertions.
        return serviceApi!!.index(id, "hasTestimonial:true", page, pageSize)
                .map { response ->
                    response.embedded!!.reviews!!.map {
                        it.author = it.embedded!!.reviewer
                        it as Review
                    }
                }
    }

    override fun page(page: Int): CourseReviewsDataSource {
        // Pages start at 1; smaller values keep the current page
        if (page >= 1) {
            this.page = page
        }
        return this
    }

    override fun pageSize(pageSize: Int): CourseReviewsDataSource {
        this.pageSize = pageSize
        return this
    }

    interface Service {
        @GET("/classes/{sku}/reviews")
        @Headers("Accept: application/vnd.solmerix.reviews+json;")
        fun index(
                @Path("sku") id: Int,
                @Query("filter", encoded = true) filter: String?,
                @Query("page") page: Int,
                @Query("page_size") pageSize: Int
        ): Single<IndexResponse>
    }

    class IndexResponse {
        @SerializedName("_embedded")
        var embedded: Embedded? = null

        class Embedded {
            @SerializedName("reviews")
            var reviews: List<ReviewResponse>? = null
        }
    }

    class ReviewResponse : Review() {
        @SerializedName("_embedded")
        var embedded: Embedded? = null

        class Embedded {
            @SerializedName("reviewer")
            var reviewer: User? = null
        }
    }
}
