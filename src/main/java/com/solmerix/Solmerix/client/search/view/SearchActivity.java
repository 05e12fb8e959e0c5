/*
 * Hosts the course search screen: a search field with a clear button, a list of history plus tag
 * and author suggestions shown before searching, and a paged results list. User input goes to
 * SearchPresenter, which calls back through the SearchView methods to toggle the lists and the
 * empty, offline and loading views and to fill the two adapters. onCreate wires every listener
 * before attaching the presenter. It then picks a start path from the launch intent: voice search,
 * play-from-search or plain history. SearchViews looks views up on demand and keeps them in
 * fields.
 */
package com.solmerix.Solmerix.client.search.view;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.edit_text.CustomEditText;
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.search.adapter.CourseListAdapter;
import com.solmerix.Solmerix.client.search.adapter.PreSearchAdapter;
import com.solmerix.Solmerix.client.search.presenter.SearchPresenter;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.SearchHistory;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.util.HotFixRecyclerView;
import com.solmerix.Solmerix.util.Utils;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.code.CompactTextWatcher;
import com.solmerix.Solmerix.util.system.Keyboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView {

    /**
     * Stores the enum's display string, not its constant name, under "VIA_ARGUMENT_KEY"; for
     * example HOME is sent as "Home".
     */
    public static Intent getLaunchIntent(FragmentActivity fragmentActivity, LaunchedVia launchedVia) {
        Intent intent = new Intent(fragmentActivity, SearchActivity.class);

        intent.putExtra("VIA_ARGUMENT_KEY", launchedVia.value);

        return intent;
    }

    /**
     * Created in onCreate and detached in onDestroy; every listener and adapter callback below
     * forwards to it.
     */
    SearchPresenter presenter;
    SearchViews views;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        presenter = new SearchPresenter();
        // setContentView must run first so the ids looked up through SearchViews exist in the
        // content view.
        views = new SearchViews(findViewById(android.R.id.content));

        Toolbar toolbar = views.getToolbar();
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(v -> onToolbarNavigationClicked());

        CustomEditText searchEditText = views.getSearchEditText();
        final ImageButton searchClearButton = views.getSearchClearButton();

        searchEditText.addTextChangedListener(new CompactTextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the field
                // does not shift as text appears; an empty field hides it.
                int searchClearButtonVisibility = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
                searchClearButton.setVisibility(searchClearButtonVisibility);

                // Runs on every edit, including programmatic setText calls such as those in
                // clearSearchQuery, setSearchBarText and the voice-search path.
                presenter.onSearchQueryChanged(s.toString());
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String query = v.getText().toString();
                presenter.searchWithQuery(query);
                // If the results list takes focus, the edit text loses it, and the focus listener
                // below hides the keyboard and clears suggestions. Returning true marks the editor
                // action as handled.
                views.getHotFixRecyclerView().requestFocus();
                hideKeyboard();

                return true;
            }
        });

        searchClearButton.setOnClickListener(view -> {
            presenter.onClearSearchButtonClicked();

            // The presenter's clear runs first; if the field kept focus, the keyboard is brought
            // back so typing can resume.
            if (searchEditText.hasFocus()) {
                Keyboard.show(searchEditText);
            }
        });

        // Gaining focus shows history; losing it hides the keyboard and drops suggestions, passing
        // false straight to the presenter.
        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                presenter.loadSearchHistory();
            } else {
                Keyboard.hide(v);

                presenter.clearSearchSuggestions(false);
            }
        });

        RecyclerView searchHistoryRecyclerView = views.getSearchHistoryRecyclerView();
        searchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Starts with three empty lists that showSearchHistory and showSearchSuggestions fill
        // later; each click callback forwards the chosen item to its matching presenter method.
        PreSearchAdapter preSearchAdapter = new PreSearchAdapter(
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                (Callback<SearchHistory>) history -> presenter.onSearchHistorySelected((SearchHistory) history),
                v -> presenter.clearSearchHistory(),
                (Callback<Author>) author -> presenter.onAuthorSuggestionClicked((Author) author),
                (Callback<Tag>) tag -> presenter.onTagSuggestionClicked((Tag) tag),
                (Callback<SearchHistory>) history -> presenter.onSearchHistorySuggestionSelected((SearchHistory) history)
        );
        searchHistoryRecyclerView.setAdapter(preSearchAdapter);

        HotFixRecyclerView hotFixRecyclerView = views.getHotFixRecyclerView();
        // Only asks the presenter for the next page; the page is appended later by
        // showMoreSearchResults.
        hotFixRecyclerView.setNextPageScrollListener(() -> {
            presenter.getSearchDataNextPage();
        });
        hotFixRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tapping a result opens its details with playFirstItem false.
        hotFixRecyclerView.setAdapter(new CourseListAdapter(
                new ArrayList<>(),
                (Callback<Course>) course -> navigateToCourseDetails((Course) course, false)));

        OfflineView offlineView = views.getOfflineView();
        // Retries with whatever text is in the field now, then clears the field's focus and hides
        // the keyboard, as after an editor action.
        offlineView.setOnRetryListener(() -> {
            presenter.searchWithQuery(searchEditText.getText().toString());
            searchEditText.clearFocus();
            Keyboard.hide(searchEditText);
            views.getHotFixRecyclerView().requestFocus();
        });

        // Attached after all listeners exist and before the intent is handled, so the
        // intent-driven presenter calls below run with the view attached.
        presenter.attachToView(this);

        Intent searchIntent = getIntent();
        // Voice query from the assistant search action. For "courses about java classes", "about"
        // sits at index 8, so text from index 13 is kept: " java classes". Removing "classes" and
        // then "class" leaves " java " with its spaces untrimmed. "classes" must go first, or
        // removing "class" would leave "es".
        if (searchIntent != null && "com.google.android.gms.actions.SEARCH_ACTION".equals(searchIntent.getAction())) {
            String queryText = searchIntent.getExtras().getString(SearchManager.QUERY);

            int aboutIndex = queryText.indexOf("about");
            if (queryText.contains("about")) {
                queryText = queryText.substring(aboutIndex + 5);
            }

            queryText = queryText.replaceAll("classes", "").replaceAll("class", "");

            // setText fires the text watcher, so onSearchQueryChanged asks for suggestions for this
            // text; the search started next cancels them, so the results stay shown.
            views.getSearchEditText().setText(queryText);
            presenter.search(queryText);
            views.getHotFixRecyclerView().requestFocus();
            hideKeyboard();
        } else if (searchIntent.getAction() != null && searchIntent.getAction().compareTo(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH) == 0) {
            String query = searchIntent.getStringExtra(SearchManager.QUERY);

            presenter.playFirstItemFromSearch(query);
        } else {
            // Plain launch: history loads now, and the field takes focus after a 100 ms delay;
            // that focus gain runs the focus listener, which loads history again.
            presenter.loadSearchHistory();

            (new Handler()).postDelayed(() -> searchEditText.requestFocus(), 100);
        }
    }

    final void onToolbarNavigationClicked() {
        handleBackPress();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }


    private void handleBackPress() {
        Keyboard.hide(findViewById(android.R.id.content));

        // While results or the empty-results view are showing, back clears the search instead of
        // leaving the screen; otherwise the default back handling runs.
        if (views.getEmptySearchResultsView().getVisibility() == View.VISIBLE || views.getHotFixRecyclerView().getVisibility() == View.VISIBLE) {
            presenter.onClearSearchButtonClicked();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Posted 100 ms later instead of run at once, so it follows focus requests made just before
     * the call, as in the editor action and the voice-search path.
     */
    @Override
    public void hideKeyboard() {
        (new Handler()).postDelayed(() -> Keyboard.hide(findViewById(android.R.id.content)), 100);
    }

    @Override
    public void onDestroy() {
        presenter.detachFromView();

        super.onDestroy();
    }


    @Override
    public void showLoading(boolean visible) {
        views.getLoadingProgressWheel().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearSearchResults() {
        getCourseListAdapter().clearCourses();
    }

    @Override
    public void clearSearchQuery() {
        // Setting null empties the field, which fires the text watcher: the clear button hides and
        // the presenter receives an empty query.
        views.getSearchEditText().setText(null);
    }

    @Override
    public boolean isOffline() {
        // Reads the network observer supplied by BaseActivity; true when it reports no network.
        return !getNetworkStateObserver().isNetworkAvailable();
    }

    @Override
    public void showOffline(boolean visible) {
        views.getOfflineView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSearchError() {
        Toast.makeText(this, "We could not load all of the results for this search term. Please try again.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSearchQueryTooShort() {
        views.getSearchEditText().requestFocus();
        Toast toast = Toast.makeText(this, "Your search is too short\n(minimum is 3 characters).", Toast.LENGTH_SHORT);
        // Centered, then shifted up by 50 dp converted to pixels for this device.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, Utils.dpToPx(this, -50.0F));
        // getView can be null; instanceof is false for null, so the inner text is centered only
        // when the toast view is a ViewGroup whose first child is a TextView.
        if (toast.getView() instanceof ViewGroup && ((ViewGroup)toast.getView()).getChildAt(0) instanceof TextView) {
            ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    @Override
    public void showMoreSearchResults(List<Course> courses) {
        // Appends a page to the current list, while showNewSearchResults replaces it; both then
        // call hideLoading on the adapter.
        getCourseListAdapter().addCoursesToEnd(courses);
        getCourseListAdapter().hideLoading();
    }

    @Override
    public void showNewSearchResults(List<Course> courses) {
        getCourseListAdapter().setCourses(courses);
        getCourseListAdapter().hideLoading();
    }

    @Override
    public void showEmptySearchResults(boolean visible) {
        final View emptySearchResultsView = views.getEmptySearchResultsView();

        emptySearchResultsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // hideLoading runs whether the empty view is being shown or hidden.
        getCourseListAdapter().hideLoading();
    }

    @Override
    public void showSearchHistory(List<SearchHistory> suggestions) {
        // Mode 1 carries history alone, so the tag and author lists are emptied first; the adapter
        // is refreshed once, after all setters.
        getPreSearchAdapter().setTagSuggestions(Collections.emptyList());
        getPreSearchAdapter().setAuthorSuggestions(Collections.emptyList());
        getPreSearchAdapter().setSearchHistoryCollection(suggestions);
        getPreSearchAdapter().setMode(1);
        getPreSearchAdapter().notifyDataSetChanged();
    }

    @Override
    public void showSearchSuggestions(@NonNull List<SearchHistory> searchHistory, @NonNull List<Tag> tags, @NonNull List<Author> authors) {
        getPreSearchAdapter().setSearchHistoryCollection(searchHistory);
        getPreSearchAdapter().setAuthorSuggestions(authors);
        getPreSearchAdapter().setTagSuggestions(tags);
        // Mode 0 carries all three lists, replacing whatever history mode left behind.
        getPreSearchAdapter().setMode(0);
        getPreSearchAdapter().notifyDataSetChanged();
    }

    @Override
    public void showNoSuggestions(boolean show) {
        if (show) {
            // The message is formatted with the field's current text only when shown; hiding
            // leaves the old text in place.
            views.getNoSuggestionsView().setText(getString(R.string.search_no_suggestion_message, views.getSearchEditText().getText()));
        }
        views.getNoSuggestionsView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSearchResultsList(boolean visible) {
        final HotFixRecyclerView hotFixRecyclerView = views.getHotFixRecyclerView();
        hotFixRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPreSearchList(boolean visible) {
        final RecyclerView searchHistoryRecyclerView = views.getSearchHistoryRecyclerView();
        searchHistoryRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSearchBarText(String query) {
        // setText fires the text watcher, so the presenter sees this query as if typed; clearFocus
        // then runs the focus-lost branch if the field had focus.
        views.getSearchEditText().setText(query);
        views.getSearchEditText().clearFocus();
    }

    @Override
    public void showClearSearchButton(boolean visible) {
        views.getSearchClearButton().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showResetHistoryButton(boolean visible) {
        getPreSearchAdapter().setShowResetHistoryButton(visible);
    }

    @Override
    public void navigateToCourseDetails(Course course, boolean playFirstItem) {
        // Passes the course's sku and large image along with the play flag, tagged as launched
        // from search.
        Intent intent = CourseDetailsActivity.getLaunchIntent(this, course.sku, playFirstItem, CourseDetailsActivity.LaunchedVia.SEARCH, course.imageHuge);
        startActivity(intent);
    }

    /**
     * Both helpers cast the adapters installed in onCreate and assume those adapters are still
     * set.
     */
    private CourseListAdapter getCourseListAdapter() {
        return (CourseListAdapter) views.getHotFixRecyclerView().getAdapter();
    }

    private PreSearchAdapter getPreSearchAdapter() {
        return (PreSearchAdapter) views.getSearchHistoryRecyclerView().getAdapter();
    }

    /**
     * Each getter passes its field and a view id to getView and stores the result back in the
     * field, so the field holds the view after the first call.
     */
    final class SearchViews extends ViewBinder {

        private Toolbar toolbar;
        private CustomEditText searchEditText;
        private ImageButton searchClearButton;
        private ProgressWheel loadingProgressWheel;
        private HotFixRecyclerView hotFixRecyclerView;
        private RecyclerView searchHistoryRecyclerView;
        private View emptySearchResultsView;
        private OfflineView offlineView;
        private TextView noSuggestionsView;

        public SearchViews(View contentView) {
            super(contentView);
        }

        public final Toolbar getToolbar() {
            return toolbar = getView(toolbar, R.id.activity_search_toolbar);
        }

        public final CustomEditText getSearchEditText() {
            return searchEditText = getView(searchEditText, R.id.activity_search_search_edit_text);
        }

        public final ImageButton getSearchClearButton() {
            return searchClearButton = getView(searchClearButton, R.id.activity_search_search_clear_image_button);
        }

        public final ProgressWheel getLoadingProgressWheel() {
            return loadingProgressWheel = getView(loadingProgressWheel, R.id.activity_search_loading_progress_wheel);
        }

        public final HotFixRecyclerView getHotFixRecyclerView() {
            return hotFixRecyclerView = getView(hotFixRecyclerView, R.id.activity_search_results_hot_fix_recycler_view);
        }

        public final RecyclerView getSearchHistoryRecyclerView() {
            return searchHistoryRecyclerView = getView(searchHistoryRecyclerView, R.id.activity_search_history_recycler_view);
        }

        public final View getEmptySearchResultsView() {
            return emptySearchResultsView = getView(emptySearchResultsView, R.id.activity_search_empty_search_results_view);
        }

        public final OfflineView getOfflineView() {
            return offlineView = getView(offlineView, R.id.activity_search_offline_view);
        }

        public final TextView getNoSuggestionsView() {
            return noSuggestionsView = getView(noSuggestionsView, R.id.activity_search_no_suggestions);
        }
    }

    /**
     * Source screens that getLaunchIntent records in the launch intent.
     */
    public enum LaunchedVia {
        HOME("Home"),
        OLD_DISCOVER("Old Discover");

        private final String value;
        private LaunchedVia(String value) {
            this.value = value;
        }
    }
}
