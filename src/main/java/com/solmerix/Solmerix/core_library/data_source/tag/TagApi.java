/*
 * Fetches tags through a Retrofit service, passing Service.class to Api and calling through
 * getServiceApi, and exposes them as rx Observables for TagDataSource. show passes the service's
 * tag on unchanged; index sends the filter's string form with page and page size, then unwraps the
 * tags list from the response.
 */
package com.solmerix.Solmerix.core_library.data_source.tag;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Tag;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Tags from the server: one by its label ({@code /tags/{label}}), or a page of them under a filter
 * ({@code /tags?filter=context:primary}).
 */
public class TagApi extends Api<TagApi.Service> implements TagDataSource {

    public TagApi() {
        super(Service.class);
    }

    @Override
    public Observable<Tag> show(String label) {
        return getServiceApi().show(label);
    }

    @Override
    public Observable<List<Tag>> index(Api.Filter filter, int page, int pageSize) {
        // filter.toString() is what goes into the query string; a response without _embedded makes
        // the map throw, and rx delivers that to the subscriber as an error.
        return getServiceApi().index(filter.toString(), page, pageSize).map(response -> response.embedded.tags);
    }

    protected interface Service {
        /**
         * Each call sends its own Accept media type: the singular tag type for show, the plural
         * tags type for index.
         */
        @Headers("Accept: application/vnd.solmerix.tag+json;")
        @GET("/tags/{label}")
        Observable<Tag> show(@Path("label") String label);

        @Headers("Accept: application/vnd.solmerix.tags+json;")
        @GET("/tags")
        Observable<IndexResponse> index(@Query("filter") String filter, @Query("page") int page,
                                        @Query("page_size") int pageSize);
    }

    /**
     * Gson fills these fields from the JSON body by their serialized names; tags sits under
     * _embedded.
     */
    protected static class IndexResponse {
        @SerializedName("_embedded")
        public Embedded embedded;

        public static class Embedded {
            @SerializedName("tags")
            public List<Tag> tags;
        }
    }
}
