/*
 * Contract for looking up suggestions for a query string, delivered as an RxJava 2 Observable.
 */
package com.solmerix.Solmerix.core_library.data_source.search;

import com.solmerix.Solmerix.core_library.model.SearchSuggestionsCollection;

import io.reactivex.Observable;

public interface SearchSuggestionDataSource {

    Observable<SearchSuggestionsCollection> get(String query);
}
