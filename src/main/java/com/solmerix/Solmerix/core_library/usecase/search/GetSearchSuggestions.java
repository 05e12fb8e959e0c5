package com.solmerix.Solmerix.core_library.usecase.search;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.search.SearchSuggestionApi;
import com.solmerix.Solmerix.core_library.data_source.search.SearchSuggestionDataSource;
import com.solmerix.Solmerix.core_library.model.SearchSuggestionsCollection;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.skillsharecore.utils.StringUtil;

import io.reactivex.Observable;

/**
 * Use case that returns a list of search suggestions
 *
 * Suggestions are returned only when all of the following conditions are met:
 *  - There is network connection
 *  - The query is not null
 *  - The query is not blank
 *  - The query is longer than a provided minimum query length
 *
 */
public class GetSearchSuggestions {

    private final SearchSuggestionDataSource dataSource;

    private final NetworkStateObserver networkStateObserver;

    /**
     * A single static instance shared by every default-constructed use case. Each subscriber
     * receives the same SearchSuggestionsCollection object.
     */
    public static final Observable<SearchSuggestionsCollection> DEFAULT_NO_RESULTS_OBSERVABLE = Observable.just(new SearchSuggestionsCollection());

    /**
     * Defines the number of characters a query needs to break. This should
     * prevent suggestions lookup for queries like {@code a}, {@code t}, etc.
     */
    private int minimumSearchQueryLength = 2;

    private final Observable<SearchSuggestionsCollection> noResultsObservable;

    public GetSearchSuggestions() {
        this.dataSource = new SearchSuggestionApi();
        this.networkStateObserver = NetworkManager.getInstance(Solmerix.getContext());
        this.noResultsObservable = DEFAULT_NO_RESULTS_OBSERVABLE;
    }

    /**
     * Lets the network observer, the data source and the empty-result observable be supplied. The
     * minimum query length still defaults to 2.
     */
    public GetSearchSuggestions(NetworkStateObserver networkStateObserver,
                                SearchSuggestionDataSource dataSource,
                                Observable<SearchSuggestionsCollection> noResultsObservable) {
        this.dataSource = dataSource;

        this.networkStateObserver = networkStateObserver;

        this.noResultsObservable = noResultsObservable;
    }

    /**
     * Sets the minimum character count for the query before
     * the search suggestions should return results.
     *
     * Useful for not returning suggestions for queries of {@code a}, {@code t}, etc.
     */
    public GetSearchSuggestions withMinimumSearchQueryLength(int minimumSearchQueryLength) {
        // The value is not checked. With 0, any query of at least one character passes the length
        // check.
        this.minimumSearchQueryLength = minimumSearchQueryLength;

        return this;
    }

    public Observable<SearchSuggestionsCollection> forQuery(String query) {
        // The length must strictly exceed the minimum. With the default 2, "ab" gets no
        // suggestions and "abc" does.
        if (networkStateObserver.isNetworkAvailable() && (!StringUtil.isEmpty(query) && query.length() > minimumSearchQueryLength)) {
            return dataSource.get(query);
        }

        // Offline or short queries get the no-results observable rather than an error.
        return noResultsObservable;
    }

}
