/*
 * Tests the search tab and GraphSearchActivity against the local backend under Robolectric. Before
 * each test the member signs in, search history is wiped and the tracker is initialized. Tests
 * type into the activity's searchEditText and submit through the keyboard search action. They then
 * poll with waitFor, which alternates 20 ms sleeps with running the main looper for up to 10 s and
 * fails with an assertion. Rows are read through row and rowTexts. These lay the list out at a
 * fixed size and bind positions that are not laid out into fresh holders, so every adapter item
 * can be read. Started activities are taken from the activity's shadow, and the test builds them
 * itself with open.
 */
package com.solmerix.Solmerix.client.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.main.tabs.search.SearchFragment;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.core_library.data_source.search.SearchHistoryDb;
import com.solmerix.Solmerix.core_library.model.SearchHistory;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillsharecore.exception.SSExceptionHandler;
import com.solmerix.stubs.server.LocalBackend;
import com.solmerix.stubs.server.Store;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The search tab and the search screen it opens, against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class GraphSearchActivityTest {

    /**
     * The backend comes from TestBackend once per class; one test adds courses to its store and
     * takes them out again in finally.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
        // Each test starts with empty history. The history tests count on this, and so does the
        // tile test, which asserts nothing was saved.
        new SearchHistoryDb(RuntimeEnvironment.getApplication()).destroyAll().blockingAwait();
        MixpanelTracker.INSTANCE.initialize(Solmerix.getContext(), SSExceptionHandler.INSTANCE,
                Solmerix.getBuildConfiguration());
    }

    @Test
    public void theSearchTabOpensSearchAndATypedQueryFindsClassesThatOpenTheirDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        main.selectTab(MainActivity.SEARCH_TAB);
        idle();
        SearchFragment tab = null;
        // The tab is found by scanning the manager's fragments; if several are SearchFragments,
        // the last one wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) tab = (SearchFragment) fragment;
        }
        assertNotNull(tab);
        // The click only records an intent. The test captures it and builds the search screen from
        // it with open.
        tab.requireView().findViewById(R.id.search_tab_search_bar).performClick();
        Intent started = waitForStart(main);
        assertEquals(GraphSearchActivity.class.getName(), started.getComponent().getClassName());

        GraphSearchActivity search = open(started);
        search.searchEditText.setText("watercolor");
        // Suggestions come as the query is typed: the typed text first, then the matching tag and class.
        waitFor(() -> !rowTexts(search.suggestionsView).isEmpty()
                && rowTexts(search.suggestionsView).get(0).contains("watercolor"));
        assertTrue(rowTexts(search.suggestionsView).contains("Watercolor Skies"));

        submit(search);
        waitFor(() -> rowTexts(search.resultsView).contains("Watercolor Skies"));
        assertEquals(View.VISIBLE, search.resultsView.getVisibility());
        // The count text is matched exactly, so "1 results" shows the count is not pluralized.
        assertEquals("1 results", search.resultCountView.getText().toString());

        row(search.resultsView, 0).performClick();
        Intent details = waitForStart(search);
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison instead of passing by
        // chance.
        assertEquals(5002, details.getIntExtra(CourseDetailsActivity.EXTRA_SKU, -1));
    }

    @Test
    public void aSearchIsKeptInHistoryAndShownNextTime() throws Exception {
        GraphSearchActivity first = open(GraphSearchActivity.newIntent(RuntimeEnvironment.getApplication()));
        first.searchEditText.setText("photography");
        submit(first);
        waitFor(() -> rowTexts(first.resultsView).contains("Phone Photography Basics"));
        // The query is saved on an io thread of its own, beside the search: wait for it as well.
        waitFor(() -> !new SearchHistoryDb(RuntimeEnvironment.getApplication()).findRecent("", 0).blockingGet().isEmpty());
        List<SearchHistory> stored = new SearchHistoryDb(RuntimeEnvironment.getApplication())
                .findRecent("", 0).blockingGet();
        assertEquals("photography", stored.get(0).getQuery());

        GraphSearchActivity again = open(GraphSearchActivity.newIntent(RuntimeEnvironment.getApplication()));
        // The second supplier adds the rows and the latest toast to the failure message.
        waitFor(() -> rowTexts(again.suggestionsView).contains("Recent searches"),
                () -> rowTexts(again.suggestionsView) + " toast: " + ShadowToast.getTextOfLatestToast());
        List<String> rows = rowTexts(again.suggestionsView);
        // indexOf gives -1 when a text is missing. The saved query must come after the header.
        assertTrue(rows.indexOf("photography") > rows.indexOf("Recent searches"));

        // Clearing the history leaves only the popular categories.
        row(again.suggestionsView, rows.indexOf("Recent searches"))
                .findViewById(R.id.view_search_suggestion_title_row_reset).performClick();
        waitFor(() -> !rowTexts(again.suggestionsView).contains("Recent searches"));
        assertTrue(new SearchHistoryDb(RuntimeEnvironment.getApplication()).findRecent("", 0).blockingGet().isEmpty());
    }

    @Test
    public void recentSearchesOlderThanTwoWeeksAreLeftOut() throws Exception {
        SearchHistoryDb history = new SearchHistoryDb(RuntimeEnvironment.getApplication());
        long day = TimeUnit.DAYS.toMillis(1);
        // One entry is 15 days old and one 13, on either side of two weeks (14 days); only the
        // 13-day one should be listed.
        history.create(new SearchHistory(System.currentTimeMillis() - 15 * day, "calligraphy")).blockingAwait();
        history.create(new SearchHistory(System.currentTimeMillis() - 13 * day, "pottery")).blockingAwait();

        GraphSearchActivity search = open(GraphSearchActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> rowTexts(search.suggestionsView).contains("Recent searches"));
        List<String> rows = rowTexts(search.suggestionsView);
        // The rows from just after the header to the end must be exactly ["pottery"], so nothing
        // else is listed under it.
        assertEquals(List.of("pottery"), rows.subList(rows.indexOf("Recent searches") + 1, rows.size()));
    }

    @Test
    public void aPopularCategoryTileSearchesItsClassesWithoutKeepingHistory() throws Exception {
        GraphSearchActivity search = open(GraphSearchActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> rowTexts(search.suggestionsView).contains("Animation"));
        row(search.suggestionsView, rowTexts(search.suggestionsView).indexOf("Animation")).performClick();
        waitFor(() -> rowTexts(search.resultsView).contains("Character Animation Loops"));
        // The tile reads "Animation", but the query put into the box is lowercase.
        assertEquals("animation", search.searchEditText.getText().toString());
        assertTrue(new SearchHistoryDb(RuntimeEnvironment.getApplication()).findRecent("", 0).blockingGet().isEmpty());
    }

    @Test
    public void choosingASortOrderSearchesAgainInThatOrder() throws Exception {
        GraphSearchActivity search = open(GraphSearchActivity.newIntent(RuntimeEnvironment.getApplication()));
        search.searchEditText.setText("illustration");
        submit(search);
        // Three classes match; waiting for the count keeps a partial result from being read.
        waitFor(() -> rowTexts(search.resultsView).size() == 3);
        // Relevance: no title names the query, so the most followed class comes first.
        assertEquals("Sketching Everyday Objects", rowTexts(search.resultsView).get(0));

        search.findViewById(R.id.graph_search_filters).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        options.performItemClick(options.getChildAt(1), 1, 1); // Newest
        idle(); // the cleared results reach the view model before its debounced search reads them
        waitFor(() -> rowTexts(search.resultsView).size() == 3
                && rowTexts(search.resultsView).get(0).equals("Character Animation Loops"));
        assertEquals("Watercolor Skies", rowTexts(search.resultsView).get(1));
        // The filters button counts as selected once a sort other than the default is chosen.
        assertTrue(search.findViewById(R.id.graph_search_filters).isSelected());
    }

    @Test
    public void aQueryWithNoMatchShowsTheEmptyRowAndAShortQueryIsRefused() throws Exception {
        GraphSearchActivity search = open(GraphSearchActivity.newIntent(RuntimeEnvironment.getApplication()));
        // Two characters is below the three-character minimum, so a toast refuses the query and no
        // search runs.
        search.searchEditText.setText("zz");
        submit(search);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Type at least 3 characters to search.", ShadowToast.getTextOfLatestToast());

        search.searchEditText.setText("zebra knitting");
        submit(search);
        waitFor(() -> rowTexts(search.resultsView).contains("No classes match your search."));
        // The no-match message is a single adapter item of its own.
        assertEquals(1, search.resultsView.getAdapter().getItemCount());
        assertEquals("0 results", search.resultCountView.getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        List<Store.Course> added = new ArrayList<>();
        // Twenty courses with skus 7000 to 7019, all matching "pottery". Student counts fall from
        // 100 to 81, so session 19 has the fewest.
        for (int i = 0; i < 20; i++) {
            Store.Course c = new Store.Course();
            c.sku = 7000 + i;
            c.id = 7000 + i;
            c.title = "Pottery Session " + i;
            c.description = "Wheel throwing.";
            c.teacherId = 202;
            c.level = "BEGINNER";
            c.category = "crafts";
            c.subcategory = "pottery";
            c.publishedAt = "2025-01-01T10:00:00Z";
            c.baseStudentCount = 100 - i;
            added.add(c);
        }
        // The shared store is changed in place, and finally removes the same objects so later
        // tests see it as before.
        backend.store().courses.addAll(added);
        try {
            GraphSearchActivity search = open(GraphSearchActivity.newIntent(RuntimeEnvironment.getApplication()));
            search.searchEditText.setText("pottery");
            submit(search);
            // The first page holds 10 items while the count reports all 20.
            waitFor(() -> search.resultsView.getAdapter().getItemCount() == 10);
            assertEquals("20 results", search.resultCountView.getText().toString());

            // Scrolling 10,000 pixels reaches the list's end and asks for the second page.
            search.resultsView.scrollBy(0, 10_000);
            waitFor(() -> search.resultsView.getAdapter().getItemCount() == 20);
            assertEquals("Pottery Session 19", rowTexts(search.resultsView).get(19));
        } finally {
            backend.store().courses.removeAll(added);
        }
    }

    private static GraphSearchActivity open(Intent intent) {
        // setup runs create, start and resume; idle then runs the work they posted.
        GraphSearchActivity activity = Robolectric.buildActivity(GraphSearchActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void submit(GraphSearchActivity search) {
        // Calls the same editor-action path the keyboard's search key triggers.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static void idle() {
        // Runs the main-looper tasks due now; work on other threads is waited for by the sleeps in
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, () -> "");
    }

    private static void waitFor(BooleanSupplier condition, java.util.function.Supplier<String> state)
            throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // The sleep comes before idle, so results posted from other threads are run before the
        // next check. The final assert checks once more, so a condition met right at the deadline
        // still passes.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("condition not met in time " + state.get(), condition.getAsBoolean());

    }

    private static Intent waitForStart(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Peeking waits without consuming; getting removes the intent, so the next call sees the
        // next start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first text of each row the list holds, laid out or not. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Counts adapter items, not child views, so rows scrolled off or never laid out are
        // included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(firstText(row(list, i)));
        }
        return texts;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080x1920 on each call gives the list children even
        // though it has no sized window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position without a laid-out holder gets a new holder, bound but not attached.
        // performClick on its view still runs the listener the adapter bound.
        if (holder == null) {
            RecyclerView.Adapter adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    private static String firstText(View view) {
        // Searches depth-first and returns the first TextView's text, even if that text is empty.
        // It returns null only when the view holds no TextView.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
