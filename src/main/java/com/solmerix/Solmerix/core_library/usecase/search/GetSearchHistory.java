/*
 * Reads recent search queries that match an optional partial query from a SearchHistoryDataSource,
 * which is a SearchHistoryDb unless one is passed in.
 */
package com.solmerix.Solmerix.core_library.usecase.search;

import android.support.annotation.NonNull;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.search.SearchHistoryDataSource;
import com.solmerix.Solmerix.core_library.data_source.search.SearchHistoryDb;
import com.solmerix.Solmerix.core_library.model.SearchHistory;

import io.reactivex.Observable;

import java.util.List;

public class GetSearchHistory {

    /**
     * Starts empty, so calling list without withQuery passes an empty query to findRecent.
     */
    private String query = "";

    private SearchHistoryDataSource dataSource;

    public GetSearchHistory() {
        this.dataSource = new SearchHistoryDb(Solmerix.getContext());
    }

    public GetSearchHistory(SearchHistoryDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Filters search history to those queries that
     * match the partial {@link SearchHistory}
     */
    public GetSearchHistory withQuery(@NonNull String query) {
        this.query = query;
        return this;
    }

    public Observable<List<SearchHistory>> list() {
        // 1,209,600,000 ms is 14 × 24 × 3600 × 1000, which is 14 days, so findRecent gets a cutoff
        // 14 days before the current clock; toObservable turns its result into an RxJava 2
        // Observable.
        long twoWeeksAgo = System.currentTimeMillis() - 1209600000L;
        return dataSource.findRecent(query, twoWeeksAgo).toObservable();
    }

}
