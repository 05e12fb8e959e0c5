/*
 * Robolectric tests for SearchHistoryDb: saving searches, reading recent ones, and deleting them
 * all. Each store comes from openStore, which builds a new open helper, so reading through a
 * second store shows that rows were persisted. findRecent takes a query fragment and a cutoff
 * time. The tests expect it to return only matches newer than the cutoff, newest first, with each
 * query kept once and LIKE wildcards in the fragment taken literally.
 */
package com.solmerix.Solmerix.core_library.data_source.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solmerix.Solmerix.core_library.model.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDbTest {
    /**
     * 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms; the L on the first factor makes the whole
     * product a long.
     */
    private static final long TWO_WEEKS = 14L * 24 * 60 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Taken once per test instance, so every timestamp in a test is measured from the same point.
     */
    private final long now = System.currentTimeMillis();

    /** A store over its own open helper, as after a restart of the app. */
    private SearchHistoryDb openStore() {
        return new SearchHistoryDb(new SearchHistoryDb.SearchHistoryDatabaseHelper(context));
    }

    private static List<String> queries(List<SearchHistory> history) {
        List<String> result = new ArrayList<>();
        for (SearchHistory item : history) {
            result.add(item.getQuery());
        }
        return result;
    }

    @Test
    public void searchHistorySurvivesARestart() {
        openStore().create(new SearchHistory(now, "watercolor")).blockingAwait();

        List<SearchHistory> recent = openStore().findRecent("", now - TWO_WEEKS).blockingGet();

        assertEquals(Arrays.asList("watercolor"), queries(recent));
    }

    @Test
    public void findRecentKeepsRecentMatchingQueriesNewestFirst() {
        SearchHistoryDb store = openStore();
        // One millisecond older than the cutoff used below, so this row must be left out although
        // it matches "wat".
        store.create(new SearchHistory(now - TWO_WEEKS - 1, "watercolor basics")).blockingAwait();
        store.create(new SearchHistory(now - 3_000, "water")).blockingAwait();
        store.create(new SearchHistory(now - 2_000, "watercolor")).blockingAwait();
        store.create(new SearchHistory(now - 1_000, "typography")).blockingAwait();
        // Searching a query again moves it to the top instead of adding a second row.
        store.create(new SearchHistory(now, "water")).blockingAwait();

        // "wat" matches "water" and "watercolor" but not "typography"; "water" was saved again at
        // now, so it comes first and appears once.
        List<SearchHistory> recent = store.findRecent("wat", now - TWO_WEEKS).blockingGet();

        assertEquals(Arrays.asList("water", "watercolor"), queries(recent));
    }

    @Test
    public void likeWildcardsInTheQueryAreMatchedLiterally() {
        SearchHistoryDb store = openStore();
        store.create(new SearchHistory(now, "100% cotton")).blockingAwait();
        // "1000 ideas" would match "100%" if % acted as a LIKE wildcard.
        store.create(new SearchHistory(now, "1000 ideas")).blockingAwait();

        // A cutoff of 0 admits every saved time, so only the text decides the match.
        List<SearchHistory> recent = store.findRecent("100%", 0L).blockingGet();

        assertEquals(Arrays.asList("100% cotton"), queries(recent));
    }

    @Test
    public void destroyAllForgetsEverySearch() {
        SearchHistoryDb store = openStore();
        store.create(new SearchHistory(now, "lettering")).blockingAwait();

        store.destroyAll().blockingAwait();

        // Read through a new store so the check goes to storage, with an empty fragment and cutoff
        // 0 so that any remaining row would match.
        assertTrue(openStore().findRecent("", 0L).blockingGet().isEmpty());
    }
}
