/*
 * Drives SearchActivity under Robolectric against the shared local backend. It covers system
 * search intents, typed suggestions, empty, unmatched and too-short queries, and the search
 * field's font. Every test builds its activity through open, which runs the lifecycle and then
 * drains the main looper. Backend answers and history writes finish on other threads, so
 * assertions go through waitFor, which polls a condition while idling the looper. Rows are read by
 * texts, which binds each adapter position into a fresh view holder and takes its first TextView,
 * so no layout of the list is needed.
 */
package com.solmerix.Solmerix.client.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.core_library.data_source.search.SearchHistoryDb;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.skillsharecore.exception.SSExceptionHandler;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The legacy search screen, started by the system's search intents, against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startBackend() {
        // The returned backend is discarded; the call runs once per class, before any activity is
        // built.
        TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
        // Clearing saved searches keeps an earlier test's queries out of the recent-search list.
        // blockingAwait makes the deletion finish before the activity can read the table.
        new SearchHistoryDb(RuntimeEnvironment.getApplication()).destroyAll().blockingAwait();
        // As on a phone: Robolectric's window leaves touch mode at its first layout and hands the
        // search field focus, which a touch screen does not.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The tracker is initialized with the application context and build configuration before
        // each test builds its activity.
        MixpanelTracker.INSTANCE.initialize(Solmerix.getContext(), SSExceptionHandler.INSTANCE,
                Solmerix.getBuildConfiguration());
    }

    @Test
    public void aSearchIntentShowsTheMatchingClassesAndPlayFromSearchPlaysTheFirst() throws Exception {
        // systemIntent has already asserted that this action resolves through the manifest to
        // SearchActivity; the query travels in SearchManager.QUERY.
        SearchActivity search = open(systemIntent("com.google.android.gms.actions.SEARCH_ACTION", "classes about watercolor"));
        RecyclerView results = search.findViewById(R.id.activity_search_results_hot_fix_recycler_view);
        // The list asks for the next page at once (its end is in view); the empty page drops its loading row.
        waitFor(() -> texts(results).equals(List.of("Watercolor Skies")));
        assertEquals(View.VISIBLE, results.getVisibility());
        // The suggestions the field's text asked for were cancelled by the search.
        assertEquals(View.GONE, search.findViewById(R.id.activity_search_history_recycler_view).getVisibility());

        // row binds a detached copy of position 0, so the click runs the adapter's own listener
        // without a laid-out list.
        row(results, 0).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(5002, details.getIntExtra(CourseDetailsActivity.EXTRA_SKU, -1));
        // The default of true makes a missing extra fail this check, so the tapped result must say
        // plainly that auto-play is off.
        assertEquals(false, details.getBooleanExtra(CourseDetailsActivity.EXTRA_AUTO_PLAY, true));

        // A play-from-search intent needs no tap: the test expects the activity itself to start
        // the details screen for the first match of the query.
        SearchActivity play = open(systemIntent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH, "animation"));
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
        Intent played = shadowOf(play).getNextStartedActivity();
        assertEquals(5004, played.getIntExtra(CourseDetailsActivity.EXTRA_SKU, -1));
        // Here the default is false, so the check passes only when the extra is present and true.
        assertTrue(played.getBooleanExtra(CourseDetailsActivity.EXTRA_AUTO_PLAY, false));
    }

    @Test
    public void typingSuggestsAndEmptyShortAndUnmatchedQueriesShowWhatTheScreenShows() throws Exception {
        SearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        EditText field = search.findViewById(R.id.activity_search_search_edit_text);
        RecyclerView preSearch = search.findViewById(R.id.activity_search_history_recycler_view);
        RecyclerView results = search.findViewById(R.id.activity_search_results_hot_fix_recycler_view);
        TextView noSuggestions = search.findViewById(R.id.activity_search_no_suggestions);

        // Each setText fires the field's suggestion lookup; waitFor polls until the list holds the
        // expected entry, however long the backend takes.
        field.setText("phot");
        waitFor(() -> texts(preSearch).contains("Photography"));
        field.setText("tess");
        waitFor(() -> texts(preSearch).contains("Tess Teacher"));

        // A text with no match hides the suggestion list and shows the label that quotes the typed
        // text.
        field.setText("zzzz");
        waitFor(() -> noSuggestions.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, preSearch.getVisibility());
        assertEquals("Search for “zzzz”", noSuggestions.getText().toString());
        // This submits the field as the keyboard's search key would. An unmatched query ends on
        // the empty-results view, with the results list gone.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = search.findViewById(R.id.activity_search_empty_search_results_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());

        // The empty query shows the recent searches, the one just made among them.
        // (The search saves its query on an io thread of its own, beside the request: wait for it first.)
        waitFor(() -> !new SearchHistoryDb(RuntimeEnvironment.getApplication()).findRecent("", 0).blockingGet().isEmpty());
        field.setText("");
        waitFor(() -> preSearch.getVisibility() == View.VISIBLE && texts(preSearch).contains("zzzz"));
        assertEquals(View.GONE, empty.getVisibility());

        // A two-letter query is submitted the same way. idle drains the main looper, so the toast
        // the submit posts is recorded before it is read.
        field.setText("ab");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your search is too short"));
    }

    @Test
    public void theSearchFieldShowsTheRegularFont() {
        SearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // assertSame requires the field to hold the very Typeface instance that ResourcesCompat
        // returns, not just an equal font.
        Typeface regular = ResourcesCompat.getFont(search, R.font.gt_walsheim_pro_regular);
        assertNotNull(regular);
        assertSame(regular, ((EditText) search.findViewById(R.id.activity_search_search_edit_text)).getTypeface());
    }

    /**
     * Builds the intent limited to this app's package and asserts that the package manager
     * resolves it to SearchActivity. Setting the resolved class explicitly makes Robolectric build
     * exactly that activity.
     */
    private static Intent systemIntent(String action, String query) {
        Intent intent = new Intent(action).putExtra(SearchManager.QUERY, query)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(SearchActivity.class.getName(), info.activityInfo.name);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static SearchActivity open(Intent intent) {
        // setup runs create, start, post-create, resume and visible; idle then runs the work those
        // steps posted to the main looper.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds, idling the main looper between checks so results
        // posted from background threads are delivered. The final check after the deadline turns a
        // timeout into a failure.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The first text of each row the list holds. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // The count comes from the adapter, not from attached views. A row that is not a ViewGroup
        // adds null to the list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            texts.add(row instanceof android.view.ViewGroup ? firstText((android.view.ViewGroup) row) : null);
        }
        return texts;
    }

    /**
     * Searches the children depth-first, in order, and returns the first TextView's text. A nested
     * group without one yields null, and the search moves on to the next sibling.
     */
    private static String firstText(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) return ((TextView) child).getText().toString();
            if (child instanceof android.view.ViewGroup) {
                String text = firstText((android.view.ViewGroup) child);
                if (text != null) return text;
            }
        }
        return null;
    }

    /**
     * createViewHolder and bindViewHolder run the adapter directly with the list as parent. Each
     * call makes a new bound view that is never attached to the list.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
