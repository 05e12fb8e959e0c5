/*
 * Stores a search query with the current time in a SearchHistoryDataSource, a SearchHistoryDb by
 * default, and exposes the write as an RxJava 1 Completable.
 */
package com.solmerix.Solmerix.core_library.usecase.search;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.search.SearchHistoryDataSource;
import com.solmerix.Solmerix.core_library.data_source.search.SearchHistoryDb;
import com.solmerix.Solmerix.core_library.model.SearchHistory;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import rx.Completable;

public class SaveSearchHistory {

    private SearchHistoryDataSource dataSource;

    public SaveSearchHistory(SearchHistoryDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public SaveSearchHistory() {
        this.dataSource = new SearchHistoryDb(Solmerix.getContext());
    }

    /**
     * Inserts the new search query into the database
     */
    public Completable given(String query) {
        // The query is lowercased with the default locale, so "Java" and "java" are stored the
        // same way; a null query throws NullPointerException before anything is written.
        return RxJavaInterop.toV1Completable(
                dataSource.create(new SearchHistory(System.currentTimeMillis(), query.toLowerCase())));
    }

}
