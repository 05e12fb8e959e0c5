/*
 * Requests search suggestions for a query and returns the server's SearchSuggestionsCollection
 * unchanged. Unlike the other sources here it returns an RxJava 2 Observable, and its query is not
 * marked encoded, so Retrofit encodes it itself.
 */
package com.solmerix.Solmerix.core_library.data_source.search;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.SearchSuggestionsCollection;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class SearchSuggestionApi extends Api<SearchSuggestionApi.Service> implements SearchSuggestionDataSource {

    /**
     * Takes the Service class from the caller; the no-argument constructor uses Service.class.
     */
    public SearchSuggestionApi(Class<Service> serviceClass) {
        super(serviceClass);
    }

    public SearchSuggestionApi() {
        super(Service.class);
    }

    @Override
    public Observable<SearchSuggestionsCollection> get(String query) {
        return getServiceApi().index(query);
    }

    public interface Service {
        @GET("/search/suggestions")
        Observable<SearchSuggestionsCollection> index(@Query("q") String query);
    }
}
