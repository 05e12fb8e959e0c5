package com.solmerix.Solmerix.core_library.data_source.search

import android.content.Context
import com.solmerix.Solmerix.core_library.model.SearchHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchHistoryDbTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val now = System.currentTimeMillis()
    private val twoWeeks = 14L * 24 * 60 * 60 * 1000

    /** A store over its own open helper, as after a restart of the app. */
    private fun openStore() = SearchHistoryDb(SearchHistoryDb.SearchHistoryDatabaseHelper(context))

    @Test
    fun searchHistorySurvivesARestart() {
        openStore().create(SearchHistory(now, "watercolor")).blockingAwait()

        val recent = openStore().findRecent("", now - twoWeeks).blockingGet()

        assertEquals(listOf("watercolor"), recent.map { it.query })
    }

    @Test
    fun findRecentKeepsRecentMatchingQueriesNewestFirst() {
        val store = openStore()
        store.create(SearchHistory(now - twoWeeks - 1, "watercolor basics")).blockingAwait()
        store.create(SearchHistory(now - 3_000, "water")).blockingAwait()
        store.create(SearchHistory(now - 2_000, "watercolor")).blockingAwait()
        store.create(SearchHistory(now - 1_000, "typography")).blockingAwait()
        // Searching a query again moves it to the top instead of adding a second row.
        store.create(SearchHistory(now, "water")).blockingAwait()

        val recent = store.findRecent("wat", now - twoWeeks).blockingGet()

        assertEquals(listOf("water", "watercolor"), recent.map { it.query })
    }

    @Test
    fun likeWildcardsInTheQueryAreMatchedLiterally() {
        val store = openStore()
        store.create(SearchHistory(now, "100% cotton")).blockingAwait()
        store.create(SearchHistory(now, "1000 ideas")).blockingAwait()

        val recent = store.findRecent("100%", 0L).blockingGet()

        assertEquals(listOf("100% cotton"), recent.map { it.query })
    }

    @Test
    fun destroyAllForgetsEverySearch() {
        val store = openStore()
        store.create(SearchHistory(now, "lettering")).blockingAwait()

        store.destroyAll().blockingAwait()

        assertTrue(openStore().findRecent("", 0L).blockingGet().isEmpty())
    }
}
