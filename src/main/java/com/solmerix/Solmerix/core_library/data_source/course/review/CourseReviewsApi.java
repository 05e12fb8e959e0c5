/*
 * Loads a page of reviews for a course over HTTP and returns them as one list, with each review's
 * author taken from its embedded reviewer. The response list is split into single items, each
 * passes through ShowResponseMapper, and toList gathers them back into one emission once the
 * request completes. Page size defaults to 10 and is held on the instance.
 */
package com.solmerix.Solmerix.core_library.data_source.course.review;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Review;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func1;

public class CourseReviewsApi extends Api<CourseReviewsApi.Service> implements CourseReviewsDataSource {
    private int pageSize;

    public CourseReviewsApi() {
        this(Service.class);
    }

    public CourseReviewsApi(Class<Service> tClass) {
        super(tClass);
        this.pageSize = 10;
    }

    @Override
    public CourseReviewsDataSource withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public Observable<List<Review>> index(int courseSku, Filter filter) {
        // filter must not be null: its toString runs while the call is built, so a null filter
        // throws before any request starts.
        return getServiceApi()
                .index(courseSku, filter.toString(), pageSize)
                .flatMap(response -> Observable.from(response.embedded.showResponses))
                .map(new ShowResponseMapper(this))
                .toList();
    }

    protected interface Service {
        @Headers("Accept: application/vnd.solmerix.reviews+json;")
        @GET("/classes/{sku}/reviews")
        Observable<IndexResponse> index(@Path("sku") int courseSku,
                                        @Query(value = "filter", encoded = true) String filter,
                                        @Query("page_size") int pageSize);
    }

    /**
     * Extends Review so Gson can fill the review fields and the nested reviewer in one pass, and
     * the mapper can return the object itself.
     */
    final class ShowResponse extends Review {
        @SerializedName("_embedded")
        public Embedded embedded;

        public class Embedded {
            @SerializedName("reviewer")
            public Author reviewer;
        }
    }

    final class IndexResponse {
        @SerializedName("_embedded")
        public Embedded embedded;

        protected class Embedded {
            @SerializedName("reviews")
            public List<ShowResponse> showResponses;
        }
    }

    /** The reviewer from {@code _embedded} becomes the review's author. */
    static final class ShowResponseMapper implements Func1<ShowResponse, Review> {
        ShowResponseMapper(CourseReviewsApi api) {
        }

        @Override
        public Review call(ShowResponse response) {
            if (response.embedded != null) {
                response.author = response.embedded.reviewer;
            }
            return response;
        }
    }
}
