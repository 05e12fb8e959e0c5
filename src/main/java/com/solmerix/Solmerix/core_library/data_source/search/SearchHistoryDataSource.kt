package com.solmerix.Solmerix.core_library.data_source.search

import com.solmerix.Solmerix.core_library.model.SearchHistory
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Past searches. Nothing is read or written until the returned source is subscribed.
 */
interface SearchHistoryDataSource {
    /** Saves the search; searching the same query again only moves it to the top. */
    fun create(searchHistory: SearchHistory): Completable

    /** Searches made since the given time whose query starts with the given text, newest first. */
    fun findRecent(query: String, sinceMillis: Long): Single<List<SearchHistory>>

    fun destroyAll(): Completable
}
