package com.solmerix.Solmerix.core_library.usecase.search;

import com.solmerix.Solmerix.core_library.data_source.search.SearchApi;
import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

import rx.Observable;

/**
 * Returns a list of courses that match the provided search query
 *
 * Proxies to {@link SearchApi}
 *
 */
public class SearchGivenQuery {

    /**
     * A new SearchApi is created per call. Query and limit pass through unchanged, and limit is
     * boxed, so null can be passed.
     */
    public Observable<List<Course>> given(String query, Integer limit) {
        SearchApi searchApi = new SearchApi();

        return searchApi.index(query, limit);
    }

}
