/*
 * Drives a search screen through the SearchView interface. While the user types, it shows
 * suggestions: remote tag and teacher suggestions combined with matching history, or the full
 * history when the query is empty. It runs a course search with paging, and it saves and clears
 * history. attachToView must run first because it creates both work containers; after
 * detachFromView, getView returns null and any method that calls it throws. Search, paging, save
 * and clear use RxJava 1 and are tracked in subscriptions; history and suggestion loads use RxJava
 * 2 with disposables. lastQuery and currentPage link a search to its later page requests.
 */
package com.solmerix.Solmerix.client.search.presenter;

import androidx.annotation.StringDef;

import com.solmerix.Solmerix.client.common.presenter.Presenter;
import com.solmerix.Solmerix.client.search.view.SearchView;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.SearchHistory;
import com.solmerix.Solmerix.core_library.model.SearchSuggestionsCollection;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.core_library.usecase.search.GetSearchSuggestions;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.PerformedSearchEvent;
import com.solmerix.Solmerix.util.rx.CompactObserver;
import com.solmerix.Solmerix.util.rx.RxUtils;
import com.solmerix.skillsharecore.utils.StringUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchPresenter implements Presenter<SearchView>
{
    /**
     * The URL-encoded form of the query last run by getSearchData or playFirstItemFromSearch;
     * getSearchDataNextPage sends it as is.
     */
    String lastQuery;

    /**
     * Holds one emission of getSearchSuggestionObservable: the suggestion response paired with the
     * history that matches the same query.
     */
    public static class CombinedSearchSuggestions {

        private SearchSuggestionsCollection searchData;

        private List<SearchHistory> history;

        public CombinedSearchSuggestions(SearchSuggestionsCollection searchData, List<SearchHistory> history) {
            this.searchData = searchData;
            this.history = history;
        }

        /**
         * True only when both parts are non-null and empty. A null history or a null searchData
         * makes this false, so the caller goes on to show the list. Null tags count as empty,
         * while teachers is read directly.
         */
        public boolean isEmpty() {
            boolean historyEmpty = history != null && history.isEmpty();
            boolean searchSuggestionEmpty = searchData != null && (searchData.tags == null || searchData.tags.isEmpty()) && (searchData.teachers.isEmpty());

            return historyEmpty && searchSuggestionEmpty;
        }
    }

    /**
     * The string values become the search method in the analytics event that
     * trackSearchPerformedMetric sends.
     */
    @StringDef({SearchType.SEARCH_TYPE_QUERY, SearchType.SEARCH_TYPE_SUGGESTION, SearchType.SEARCH_TYPE_SEARCH_HISTORY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchType {
        String SEARCH_TYPE_QUERY = "default";
        String SEARCH_TYPE_SUGGESTION = "autocomplete";
        String SEARCH_TYPE_SEARCH_HISTORY = "search-history";
    }

    /**
     * Weak, so the presenter does not keep the view alive; get() returns null once the view has
     * been collected.
     */
    private WeakReference<SearchView> viewRef;
    private CompositeSubscription subscriptions;
    private CompositeDisposable disposables;
    /**
     * The in-flight suggestion lookup; cancelPendingSearch disposes it.
     */
    private Disposable searchDisposable = null;
    /**
     * The in-flight full search; CompositeSubscription.remove unsubscribes it, so an older search
     * cannot update the view after a newer one starts.
     */
    private Subscription searchSubscription = null;

    /**
     * Set to 1 by getSearchData and incremented before each next-page request.
     */
    private int currentPage = 1;


    /**
     * Makes fresh containers on every attach, so work added before an earlier detach is not
     * carried over.
     */
    @Override
    public void attachToView(SearchView view) {
        viewRef = new WeakReference<>(view);
        subscriptions = new CompositeSubscription();
        disposables = new CompositeDisposable();
    }

    @Override
    public void detachFromView() {
        // clear cancels the pending work but leaves both containers usable; viewRef is dropped
        // after that.
        subscriptions.clear();
        disposables.clear();
        viewRef = null;
    }

    protected SearchView getView() {
        return viewRef != null ? viewRef.get() : null;
    }


    /*------------------------------------------------
       Search Page State Methods
    ------------------------------------------------*/
    public void onSearchBarClicked() {
        getView().showClearSearchButton(true);
    }

    public void onClearSearchButtonClicked() {
        getView().clearSearchQuery();
    }

    /*------------------------------------------------
       Search Re-quest
    ------------------------------------------------*/

    public void searchWithQuery(String query) {
        trackSearchPerformedMetric(SearchType.SEARCH_TYPE_QUERY, query);
        search(query);
    }

    /**
     * A query shorter than 3 characters, such as "ab", only shows the too-short message and sends
     * no request. Otherwise the view switches from the pre-search list to the results list. When
     * offline it shows the offline state and sends no request.
     */
    public void search(String query) {
        if(query.length() < 3) {
            getView().showSearchQueryTooShort();
        } else {
            getView().showPreSearchList(false);
            getView().showSearchResultsList(true);
            getView().clearSearchResults();
            getView().showOffline(getView().isOffline());
            getView().showNoSuggestions(false);


            if (!getView().isOffline()) {
                getView().showLoading(true);
                getSearchData(query);
            }
        }
    }


    /*------------------------------------------------
       Search Request
    ------------------------------------------------*/

    public void getSearchData(String query) {
        // Cancels the pending suggestion lookup and the previous search, so neither can write over
        // the new results.
        currentPage = 1;
        cancelPendingSearch();
        if (searchSubscription != null) {
            subscriptions.remove(searchSubscription);
        }

        // An empty query stops here, but only after the earlier work has been cancelled.
        if (StringUtil.isEmpty(query)) {
            return;
        }
        // Encodes the query, stores it in lastQuery, and fetches page 0. doOnSubscribe saves the
        // raw, unencoded query to history as a separate subscription that is not added to
        // subscriptions, so detachFromView does not cancel it.
        subscriptions.add(searchSubscription = getEncodedSearchQuery(query)
                .doOnNext(encodedQuery -> lastQuery = encodedQuery)
                .flatMap(encodedQuery -> getSearchDataObservable(encodedQuery, 0))
                .doOnSubscribe(() -> getSaveSearchDataCompletable(query).subscribe(new RxUtils.CompactSubscriber()))
                .subscribe(new RxUtils.CompactSubscriber<List<Course>>(){

                    @Override
                    public final void onError(Throwable e) {
                        super.onError(e);

                        getView().showLoading(false);
                        getView().showSearchError();
                    }

                    @Override
                    public final void onNext(List<Course> courses) {
                        super.onNext(courses);

                        getView().showLoading(false);

                        // An empty first page hides the results list and shows the empty-results
                        // state instead.
                        if(courses.isEmpty()) {
                            getView().showSearchResultsList(false);
                            getView().showEmptySearchResults(true);
                        } else {
                            getView().showNewSearchResults(courses);
                        }
                    }
                }));
    }

    protected Completable getSaveSearchDataCompletable(String query) {
        return SolmerixSdk.Search.save(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Not stored in searchSubscription, so a new getSearchData does not remove this request.
     */
    public void getSearchDataNextPage() {
        currentPage++;

        subscriptions.add(getSearchDataObservable(lastQuery, currentPage)
                .subscribe(new RxUtils.CompactSubscriber<List<Course>>(){
                    @Override
                    public final void onError(Throwable e) {
                        super.onError(e);
                        getView().showSearchError();
                    }

                    @Override
                    public final void onNext(List<Course> courses) {
                        super.onNext(courses);

                        getView().showLoading(false);
                        getView().showMoreSearchResults(courses);
                    }
                }));
    }

    protected Observable<List<Course>> getSearchDataObservable(String query, int page) {

        return SolmerixSdk.Search.given(query, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * defer runs the encoding when the chain is subscribed, and it turns
     * UnsupportedEncodingException into an error emission that reaches the subscriber's onError.
     * For example, "data science" becomes "data+science".
     */
    protected Observable<String> getEncodedSearchQuery(String query) {
        return Observable.defer(() -> {
            try {
                return Observable.just(URLEncoder.encode(query, "UTF-8"))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
            } catch (UnsupportedEncodingException e) {
                return Observable.error(e);
            }
        });
    }


    /*------------------------------------------------
       Search History
    ------------------------------------------------*/

    public void loadSearchHistory() {
        // Shows the pre-search list right away and hides it again if the loaded history turns out
        // to be empty.
        getView().showLoading(true);
        getView().showSearchResultsList(false);
        getView().showEmptySearchResults(false);
        getView().showPreSearchList(true);

        getLoadSearchHistoryObservable()
                .subscribe(new CompactObserver<>(disposables, (List<SearchHistory> searchHistories) -> {
                    if(searchHistories.isEmpty()) {
                        getView().showPreSearchList(false);
                    } else {
                        getView().showResetHistoryButton(true);
                        getView().showSearchHistory(searchHistories);
                    }
                    getView().showLoading(false);
                }));
    }

    /**
     * Hides the keyboard, records a search-history search, puts the query in the search bar, and
     * runs search, which still applies the 3-character minimum.
     */
    public void onSearchHistorySelected(SearchHistory selectedHistory) {
        getView().hideKeyboard();
        trackSearchPerformedMetric(SearchType.SEARCH_TYPE_SEARCH_HISTORY, selectedHistory.getQuery());
        getView().setSearchBarText(selectedHistory.getQuery());
        search(selectedHistory.getQuery());
    }

    public void onSearchHistorySuggestionSelected(SearchHistory selectedHistory) {
        getView().hideKeyboard();
        trackSearchPerformedMetric(SearchType.SEARCH_TYPE_SEARCH_HISTORY, selectedHistory.getQuery());
        getView().setSearchBarText(selectedHistory.getQuery());
        search(selectedHistory.getQuery());
    }

    protected io.reactivex.Observable<List<SearchHistory>> getLoadSearchHistoryObservable() {
        return SolmerixSdk.Search.history().list()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * On completion it hides the pre-search list; errors are ignored through doNothing.
     */
    public void clearSearchHistory() {
        subscriptions.add(getClearSearchHistoryCompletable()
                .subscribe(() -> getView().showPreSearchList(false), error -> doNothing()));
    }

    protected Completable getClearSearchHistoryCompletable() {

        return SolmerixSdk.Search.clear()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }


    /*------------------------------------------------
       Search Type Selection
    ------------------------------------------------*/

    public void onTagSuggestionClicked(Tag selectedTag) {
        // The tag name becomes the query; a name shorter than 3 characters is still tracked, but
        // search then only shows the too-short message.
        getView().hideKeyboard();
        trackSearchPerformedMetric(SearchType.SEARCH_TYPE_SUGGESTION, selectedTag.name);
        getView().setSearchBarText(selectedTag.name);
        getView().showClearSearchButton(true);
        search(selectedTag.name);
    }

    public void onAuthorSuggestionClicked(Author selectedAuthor) {
        getView().hideKeyboard();
        trackSearchPerformedMetric(SearchType.SEARCH_TYPE_SUGGESTION, selectedAuthor.fullname);
        getView().setSearchBarText(selectedAuthor.fullname);
        getView().showClearSearchButton(true);
        search(selectedAuthor.fullname);
    }


    /*------------------------------------------------
       Search Suggestions
    ------------------------------------------------*/

    /** Drops the suggestions asked for or shown; the pre-search list stays only when asked to. */
    public void clearSearchSuggestions(boolean showPreSearchList) {
        disposables.clear();
        getView().showNoSuggestions(false);
        getView().showPreSearchList(showPreSearchList);
    }

    public void onSearchQueryChanged(String searchQuery) {
        // Cancels the earlier lookup first, so a slower result for an older query cannot replace
        // the suggestions for this one.
        cancelPendingSearch();

        getView().showNoSuggestions(false);
        getView().showSearchResultsList(false);
        getView().showEmptySearchResults(false);

        // An empty query shows the full history instead of suggestions.
        if(StringUtil.isEmpty(searchQuery)) {
            loadSearchHistory();
            return;
        }

        // Kept as the pending lookup, which the next change or a search started meanwhile cancels.
        getSearchSuggestionObservable(searchQuery)
                .doOnSubscribe(disposable -> searchDisposable = disposable)
                .subscribe(new CompactObserver<SearchPresenter.CombinedSearchSuggestions>(disposables, (CombinedSearchSuggestions suggestions) -> {

                    // isEmpty is false when either part is null, so a null history reaches
                    // showSearchSuggestions as null.
                    if(suggestions.isEmpty()) {
                        getView().showPreSearchList(false);
                        getView().showNoSuggestions(true);
                    } else {
                        getView().showPreSearchList(true);

                        List<Tag> tagSuggestions = new ArrayList<>();
                        List<Author> authorSuggestions = new ArrayList<>();

                        // Null tags become an empty list; teachers is passed on as it is.
                        if(suggestions.searchData != null) {
                            if(suggestions.searchData.tags != null) {
                                tagSuggestions = suggestions.searchData.tags;
                            }

                            authorSuggestions = suggestions.searchData.teachers;
                        }
                        getView().showSearchSuggestions(suggestions.history, tagSuggestions, authorSuggestions);
                    }
                }));
    }

    protected io.reactivex.Observable<CombinedSearchSuggestions> getSearchSuggestionObservable(String query) {

        // combineLatest emits only after both the suggestion lookup and the filtered history have emitted
        // once. After that it emits again whenever either one does, pairing the latest value from
        // each.
        return io.reactivex.Observable.combineLatest(new GetSearchSuggestions().forQuery(query)
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                                        SolmerixSdk.Search.history().withQuery(query).list()
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                                        (response, list) -> {
                                            return new CombinedSearchSuggestions(response, list);
                                        });
    }

    /*------------------------------------------------
       Analytics
    ------------------------------------------------*/

    protected void trackSearchPerformedMetric(@SearchType String searchMethod, String query) {
        MixpanelTracker.track(new PerformedSearchEvent(searchMethod, query));
    }


    /*------------------------------------------------
       Helpers
    ------------------------------------------------*/

    private void cancelPendingSearch() {
        // Disposes the pending lookup only if one exists and is still active.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    /**
     * Like getSearchData, but it does not save the query, cancel earlier searches, check the
     * 3-character minimum or set searchSubscription. It opens the first course, and an empty
     * result only hides the loading state.
     */
    public void playFirstItemFromSearch(String query) {
        getView().clearSearchResults();
        getView().showLoading(true);
        subscriptions.add(getEncodedSearchQuery(query)
                .doOnNext(encodedQuery -> lastQuery = encodedQuery)
                .flatMap(encodedQuery -> getSearchDataObservable(encodedQuery, 0))
                .subscribe(new RxUtils.CompactSubscriber<List<Course>>() {
                    @Override
                    public final void onError(Throwable e) {
                        super.onError(e);

                        getView().showLoading(false);
                        getView().showSearchError();
                    }

                    @Override
                    public final void onNext(List<Course> courses) {
                        super.onNext(courses);

                        getView().showLoading(false);
                        if(!courses.isEmpty()) {
                            getView().navigateToCourseDetails(courses.get(0), true);
                        }
                    }
                }));
    }

    // Empty action
    static final void doNothing() {}
}
