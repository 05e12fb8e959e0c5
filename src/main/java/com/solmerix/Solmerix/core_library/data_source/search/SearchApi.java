/*
 * Fetches one page of course search results from the search endpoint and unwraps them. index sends
 * the query and page number, receives the wrapper modelled by IndexResponse, and maps it down to
 * the nested course list, so callers of SearchDataSource only ever see List<Course>.
 */
package com.solmerix.Solmerix.core_library.data_source.search;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class SearchApi
        extends Api<SearchApi.Service>
        implements SearchDataSource {

    public SearchApi() {
        super(Service.class);
    }

    @Override
    public Observable<List<Course>> index(String query, Integer page) {
        // If the response has no _embedded object, embedded stays null and this map throws, so the
        // Observable ends with an error instead of an empty list.
        return getServiceApi().index(query,page)
                .map(indexResponse -> indexResponse.embedded.courses);
    }

    protected interface Service {
        // The query comes URL-encoded already (SearchPresenter encodes it).
        @GET("/search/classes")
        Observable<IndexResponse> index(@Query(value = "q", encoded = true) String query, @Query("page") Integer page);
    }

    /**
     * Mirrors the response JSON only as far as index needs it: _embedded.classes becomes
     * embedded.courses.
     */
    protected static class IndexResponse {
        @SerializedName("_embedded")
        public Embedded embedded;

        protected class Embedded {
            @SerializedName("classes")
            public List<Course> courses;
        }
    }
}
