/*
 * Fetches a course's projects over HTTP through a Retrofit service and returns them as an RxJava 1
 * stream of lists. The page size is held on the instance, starts at 10 and is sent with every
 * index request, and the JSON envelope is unwrapped down to its project list.
 */
package com.solmerix.Solmerix.core_library.data_source.course.project;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Project;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class CourseProjectApi extends Api<CourseProjectApi.Service> implements CourseProjectDataSource {
    private int pageSize;

    public CourseProjectApi() {
        this(Service.class);
    }

    public CourseProjectApi(Class<Service> tClass) {
        super(tClass);
        pageSize = 10;
    }

    /**
     * Changes the page size for all later index calls on this same instance and returns it for
     * chaining.
     */
    @Override
    public CourseProjectDataSource withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public Observable<List<Project>> index(int courseSku) {
        return getServiceApi()
                .index(courseSku, pageSize)
                .map(response -> response.embedded.projects);
    }

    protected interface Service {
        @Headers("Accept: application/vnd.solmerix.projects+json;")
        @GET("/classes/{sku}/projects")
        Observable<IndexResponse> index(@Path("sku") int courseSku, @Query("page_size") int pageSize);
    }

    /**
     * Gson fills this envelope from the response body, and index reads only the projects under
     * _embedded.
     */
    static final class IndexResponse {
        @SerializedName("_embedded")
        public Embedded embedded;

        private IndexResponse() {
        }

        public class Embedded {
            @SerializedName("projects")
            public List<Project> projects;
        }
    }
}
