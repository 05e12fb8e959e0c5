/*
 * Fetches one page of a user's classes through Retrofit, sending the filter, sort order and page
 * size held in this object's public fields. The fields are read anew on each index call, so
 * changing them between calls changes the following requests. The returned list is taken from the
 * _embedded.classes part of the answer.
 */
package com.solmerix.skillshareapi.api.services.user_courses;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.api.models.Course;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A user's classes (`/users/{username}/classes`), one page at a time. The filter, sort order and
 * page size are read on each index call.
 */
public class UserCourseApi extends Api<UserCourseApi.Service> {

    /**
     * Read at each index call, not at construction. Retrofit leaves a null filter or sortBy out of
     * the query.
     */
    public Filter filter;
    public SortBy sortBy;
    /**
     * Sent as page_size on every request; it defaults to 10 classes a page.
     */
    public int pageSize = 10;

    public UserCourseApi(Class serviceClass) {
        super(serviceClass);
    }

    /**
     * Passes page through unchanged and returns the classes list exactly as Gson parsed it from
     * _embedded.
     */
    public Single<List<Course>> index(int username, int page) {
        return getServiceApi().index(username, filter, sortBy, pageSize, page)
                .map(response -> response.embedded.courses);
    }

    public interface Service {

        @GET("/users/{username}/classes")
        @Headers("Accept: application/vnd.solmerix.classes+json;")
        Single<IndexResponse> index(@Path("username") int username,
                                    @Query("filter") Filter filter,
                                    @Query("sort") SortBy sort,
                                    @Query("page_size") int pageSize,
                                    @Query("page") int page);
    }

    public static class IndexResponse {

        @SerializedName("_embedded")
        public Embedded embedded;

        public static class Embedded {

            @SerializedName("classes")
            public List<Course> courses;
        }
    }
}
