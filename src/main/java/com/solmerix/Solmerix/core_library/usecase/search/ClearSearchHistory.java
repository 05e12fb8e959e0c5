/*
 * Deletes every stored search query through a SearchHistoryDataSource, which is a SearchHistoryDb
 * built from the application context unless one is passed in.
 */
package com.solmerix.Solmerix.core_library.usecase.search;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.search.SearchHistoryDataSource;
import com.solmerix.Solmerix.core_library.data_source.search.SearchHistoryDb;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import rx.Completable;

public class ClearSearchHistory {

    private SearchHistoryDataSource dataSource;

    public ClearSearchHistory(SearchHistoryDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public ClearSearchHistory() {
        this.dataSource = new SearchHistoryDb(Solmerix.getContext());
    }

    /**
     * Removes all search queries
     */
    public Completable clear() {
        // RxJavaInterop converts the result of destroyAll into the RxJava 1 Completable that
        // callers of this class receive.
        return RxJavaInterop.toV1Completable(dataSource.destroyAll());
    }

}
