/*
 * Defines the screen operations that SearchActivity implements and attaches to SearchPresenter:
 * visibility toggles for loading, offline, empty, results and pre-search views, list updates,
 * keyboard hiding and navigation. Only isOffline returns a value.
 */
package com.solmerix.Solmerix.client.search.view;

import androidx.annotation.NonNull;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.SearchHistory;
import com.solmerix.Solmerix.core_library.model.Tag;

import java.util.List;

public interface SearchView {


    void showLoading(boolean visible);

    void clearSearchResults();

    void clearSearchQuery();

    boolean isOffline();

    void showOffline(boolean visible);

    void showSearchError();

    void showSearchQueryTooShort();

    /**
     * Adds a page after the current results, while showNewSearchResults replaces them.
     */
    void showMoreSearchResults(List<Course> courseList);

    void showNewSearchResults(List<Course> courseList);

    void showEmptySearchResults(boolean visible);

    void showSearchHistory(List<SearchHistory> recentSearches);

    /**
     * All three lists are annotated non-null; SearchActivity hands them to the pre-search adapter
     * in mode 0.
     */
    void showSearchSuggestions(@NonNull List<SearchHistory> searchHistory, @NonNull List<Tag> tags, @NonNull List<Author> authors);

    void showNoSuggestions(boolean show);

    void showSearchResultsList(boolean visible);

    void showPreSearchList(boolean visible);

    void setSearchBarText(String query);

    void showClearSearchButton(boolean visible);

    void showResetHistoryButton(boolean visible);

    void navigateToCourseDetails(Course course, boolean playFirst);

    void hideKeyboard();
}
