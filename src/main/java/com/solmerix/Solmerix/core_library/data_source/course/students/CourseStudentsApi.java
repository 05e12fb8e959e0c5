/*
 * Fetches a course's students from the remote service and returns them as a list of Author
 * objects. The Api superclass supplies the Retrofit Service, which issues the GET. index then
 * unwraps the embedded student list from the response. Each request sends the page size most
 * recently set through withPageSize.
 */
package com.solmerix.Solmerix.core_library.data_source.course.students;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Author;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class CourseStudentsApi extends Api<CourseStudentsApi.Service> implements CourseStudentsDataSource {

    /**
     * Sent as page_size on every index call. It stays 10 until withPageSize changes it, and the
     * new value holds for all later calls on this instance.
     */
    private int pageSize = 10;

    public CourseStudentsApi() {
        super(Service.class);
    }

    public CourseStudentsApi(Class<Service> service) {
        super(service);
    }

    @Override
    public CourseStudentsDataSource withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public Observable<List<Author>> index(int courseId) {
        // The course id fills the sku path segment, so course 42 with the default size requests
        // /classes/42/students?page_size=10.
        return getServiceApi().index(courseId, pageSize).map(result -> result.embedded.students);
    }

    public interface Service {
        @GET("/classes/{sku}/students")
        @Headers("Accept: application/vnd.solmerix.users+json;")
        Observable<IndexResponse> index(
                @Path("sku") int course_id,
                @Query("page_size") int page_size);
    }

    /**
     * Mirrors the JSON body, where the students array sits inside the _embedded object.
     */
    protected static class IndexResponse {
        @SerializedName("_embedded")
        protected Embedded embedded;

        protected class Embedded {
            @SerializedName("students")
            List<Author> students;
        }

    }
}
