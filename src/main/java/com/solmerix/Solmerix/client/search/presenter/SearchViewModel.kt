/*
 * Drives a search screen: the view pushes Action objects into a subject, and one reactive pipeline
 * per action type turns them into LiveData updates for the query text, suggestion list, paged
 * results, loading flag, result count, screen state and one-shot events. Suggestion and result
 * lists are diffed against the value LiveData currently holds, so adapters receive a DiffUtil
 * result with every new list. Pipelines share plain fields (current query, search type, filters,
 * in-flight disposables) and several of them feed follow-up actions back into the same subject.
 * All pipelines, plus course download updates, are merged and subscribed once in init, and each
 * one resubscribes after an error because logRxException returns true.
 */
package com.solmerix.Solmerix.client.search.presenter

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil.calculateDiff
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.view.helper.DataDiff
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService.DownloadedCourse
import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.Solmerix.client.search.SearchFilters
import com.solmerix.Solmerix.client.search.SearchRowViewState
import com.solmerix.Solmerix.client.search.adapter.SearchResultAdapter
import com.solmerix.Solmerix.client.search.adapter.SearchSuggestionAdapter
import com.solmerix.Solmerix.client.search.adapter.SearchSuggestionViewState
import com.solmerix.Solmerix.client.search.presenter.SearchDatasource.SearchQueryData.SearchQueryResult
import com.solmerix.Solmerix.client.search.presenter.SearchDatasource.SearchSuggestion
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntitiesDatasource
import com.solmerix.Solmerix.core_library.data_source.search.SearchHistoryDataSource
import com.solmerix.Solmerix.core_library.data_source.search.SearchHistoryDb
import com.solmerix.Solmerix.core_library.model.SearchHistory
import com.solmerix.Solmerix.util.analytics.mixpanel.ClickedSearchResult
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.skillshareapi.reporting.ReportableType
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Every collaborator has a default built from the application context, so a caller can pass only
 * showSearchShortcuts; that flag decides whether the skill shortcut tiles are part of the initial
 * suggestion list.
 */
class SearchViewModel(
    internal val showSearchShortcuts: Boolean,
    context: Context = Solmerix.getContext(),
    private val resources: Resources = context.resources,
    private val searchHistoryDataSource: SearchHistoryDataSource = SearchHistoryDb(context),
    private val schedulers: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider(),
    private val rxThrowableHandler: RxThrowableHandler = RxThrowableHandler(),
    private val hiddenEntitiesDatasource: HiddenEntitiesDatasource = SolmerixDatabase.getInstance(Solmerix.getContext()).hiddenEntityDAO(),
    private val searchDatasource: SearchDatasource = SearchDatasource()
) {
    companion object {
        /**
         * Debounce window for most actions, also used as the throttleLatest window for page
         * scrolls and download updates.
         */
        const val DEBOUNCE_TIME_MILLIS = 250L
        /**
         * A performed search with fewer characters than this posts a ShowError event and never
         * reaches the datasource.
         */
        const val MINIMUM_QUERY_LENGTH = 3
        /**
         * Two weeks in milliseconds: 604,800,000 × 2 = 1,209,600,000, which still fits in an Int
         * (max 2,147,483,647); history older than this is not loaded.
         */
        const val SEARCH_HISTORY_TIME = (DateUtils.WEEK_IN_MILLIS * 2).toInt()
    }

    private val tracker by lazy { MixpanelTracker }
    val loading = MutableLiveData<Boolean>()

    val offline = MutableLiveData<Boolean>()
    val searchQuery = MutableLiveData<String>()
    val searchSuggestions = MutableLiveData<DataDiff<List<SearchSuggestionViewState>>>()
    val searchResults = MutableLiveData<DataDiff<List<SearchRowViewState>>>()
    /**
     * Starts at "0" so the non-null assertion in the FiltersClicked pipeline holds before any
     * search has returned a count.
     */
    val searchResultCount = MutableLiveData<String>().apply { value = "0" }
    /**
     * True only while searchFilters differs from a default SearchFilters instance.
     */
    val areFiltersApplied = MutableLiveData<Boolean>().apply { value = false }
    val events = MutableLiveData<Event<SearchEvent>>()
    /**
     * Read by the BackPressed pipeline to decide between going back to suggestions and letting the
     * view handle back.
     */
    val state = MutableLiveData<SearchState>()
    /**
     * Both the view and the pipelines in init push actions here, so handling one action can queue
     * another on the same subject.
     */
    private val actionSubject: PublishSubject<Action> = PublishSubject.create()
    val actionObserver: Observer<Action>
        get() = actionSubject
    private val disposables = CompositeDisposable()
    /**
     * Holds the in-flight suggestion request so typing again or clearing results can cancel it.
     */
    private var queryDisposable: Disposable? = null
    /**
     * Holds the in-flight results request; a new search, a page load or SearchCleared replaces or
     * disposes it.
     */
    internal var searchDisposable: Disposable? = null
    /**
     * Set only once a results request succeeds and reset by clearSearchResults; used as the
     * analytics search term for result clicks.
     */
    private var currentQuery = ""
    /**
     * Remembered from the last performed search so page loads and re-searches after filtering keep
     * the same type.
     */
    private var searchType = SearchType.DEFAULT
    /**
     * Replaced by FiltersApplied and sent with every results request, including page loads.
     */
    private var searchFilters = SearchFilters()

    init {
        // switchMapSingle drops an older history load when a newer HistoryLoaded arrives before it
        // finishes.
        val historyLoaded = actionSubject.ofType(Action.HistoryLoaded::class.java)
            .switchMapSingle { getInitialSearchStateDataAsView() }
            .doOnNext { newSuggestionsData ->
                searchSuggestions.postValue(diffSuggestions(newSuggestionsData))
                state.postValue(SearchState.Suggestions)
                loading.postValue(false)
            }
            .doOnError {
                // The error is shown first, then retry resubscribes the stream so later
                // HistoryLoaded actions still work.
                events.postValue(Event(SearchEvent.ShowError(context.getString(R.string.search_history_load_error))))
            }
            .retry { t -> logRxException(t) }

        // Every edit to the query wipes any shown results before new suggestions are fetched.
        val queryManuallyUpdated = actionSubject
            .ofType(Action.SearchQueryManuallyUpdated::class.java)
            .doOnNext { action ->
                clearSearchResults()
                searchQuery.postValue(action.searchQuery)
                // Cancels the previous suggestion request; switchMapSingle would also drop it, but
                // this one may have been started by an earlier action.
                queryDisposable?.dispose()
            }
            .switchMapSingle { action ->
                when {
                    // A non-empty query fetches remote suggestions; an empty one falls back to the
                    // history and skills list used on first load.
                    action.searchQuery.isNotEmpty() -> {
                        getSearchSuggestionsAsView(action.searchQuery)
                            .doOnSubscribe { disposable -> queryDisposable = disposable }
                    }
                    else -> {
                        getInitialSearchStateDataAsView()
                    }
                }
            }
            .doOnNext { newSuggestionData ->
                searchSuggestions.postValue(diffSuggestions(newSuggestionData))
                state.postValue(SearchState.Suggestions)
            }
            .doOnError {
                events.postValue(Event(SearchEvent.ShowError(context.getString(R.string.search_results_load_error))))
            }
            .retry { t -> logRxException(t) }

        // Debounced, so rapid repeats of SearchPerformed within 250 ms collapse into the last one.
        val searchPerformed = actionSubject.ofType(Action.SearchPerformed::class.java)
            .debounce(DEBOUNCE_TIME_MILLIS, TimeUnit.MILLISECONDS, schedulers.io())
            .filter { action ->
                val searchResults = searchResults.value?.data
                // A search only proceeds when no results are shown, which is why FiltersApplied
                // clears results before re-sending SearchPerformed.
                val resultsAreEmpty = searchResults == null || searchResults.isEmpty()
                // For example, "ab" (2 characters) posts the too-short error and is dropped; "abc"
                // passes only if the result list is empty or unset.
                if (action.query.length < MINIMUM_QUERY_LENGTH) {
                    events.postValue(Event(SearchEvent.ShowError(context.getString(R.string.search_query_too_short))))
                }
                action.query.length >= MINIMUM_QUERY_LENGTH && resultsAreEmpty
            }
            .doOnNext { action ->
                searchDisposable?.dispose()
                searchType = action.searchType
                loading.postValue(true)
                events.postValue(Event(SearchEvent.ToggleKeyboard(false)))
                // Searches started from a skill tile are not written to search history; every
                // other type is.
                if (action.searchType != SearchType.SEARCH_SKILL) saveQueryToSearchHistory(action.query)
            }
            .switchMapSingle { action -> getSearchResultData(action.query, action.searchType, searchFilters).doOnSubscribe { searchDisposable = it } }
            .doOnNext { newSearchResultData ->
                searchResults.postValue(diffSearchResults(newSearchResultData))
                // Moving to Results is what makes a later BackPressed return to suggestions
                // instead of leaving the screen.
                state.postValue(SearchState.Results)
                loading.postValue(false)
            }
            .doOnError {
                events.postValue(Event(SearchEvent.ShowError(context.getString(R.string.search_results_load_error))))
                loading.postValue(false)
            }
            .retry { t -> logRxException(t) }

        // throttleLatest lets at most one page request through per 250 ms, keeping the latest
        // scroll, and only while the datasource reports another page.
        val pageScrolled = actionSubject.ofType(Action.PageScrolled::class.java)
            .throttleLatest(DEBOUNCE_TIME_MILLIS, TimeUnit.MILLISECONDS, schedulers.io())
            .filter { searchDatasource.hasNextPage }
            .switchMapSingle {
                when {
                    searchDatasource.hasNextPage -> {
                        // Relies on searchQuery already holding the query that produced the
                        // current results.
                        getSearchResultData(searchQuery.value!!, searchType, searchFilters).doOnSubscribe { searchDisposable = it }
                    }
                    else -> {
                        Single.just(listOf())
                    }
                }
            }
            .doOnNext { newSearchResultData ->
                val previousSearchResults = arrayListOf<SearchRowViewState>().apply {
                    // The new page is appended after the rows already shown; for example, 20 shown
                    // rows plus a 20-row page post a 40-row list.
                    addAll(searchResults.value?.data ?: listOf())
                    addAll(newSearchResultData)
                }

                searchResults.postValue(diffSearchResults(previousSearchResults))
                state.postValue(SearchState.Results)
            }
            .doOnError { events.postValue(Event(SearchEvent.ShowError(context.getString(R.string.search_results_load_error)))) }
            .retry { t -> logRxException(t) }

        // Clearing history ends by sending HistoryLoaded, so the suggestion list is rebuilt
        // without the deleted entries.
        val historyCleared = actionSubject.ofType(Action.SearchHistoryCleared::class.java)
            .debounce(DEBOUNCE_TIME_MILLIS, TimeUnit.MILLISECONDS, schedulers.io())
            .switchMapSingle {
                // toSingleDefault turns the completion into a value so switchMapSingle has
                // something to emit and trigger the reload.
                clearSearchHistory().toSingleDefault(true)
            }
            .doOnNext { actionObserver.onNext(Action.HistoryLoaded) }
            .doOnError { events.postValue(Event(SearchEvent.ShowError(context.getString(R.string.search_history_clear_error)))) }
            .retry { t -> logRxException(t) }

        // A clicked suggestion only sets the query text and re-enters the pipeline as a
        // SearchPerformed with the same type.
        val suggestionClicked = actionSubject.ofType(Action.SuggestionClicked::class.java)
            .debounce(DEBOUNCE_TIME_MILLIS, TimeUnit.MILLISECONDS, schedulers.io())
            .doOnNext { action -> searchQuery.postValue(action.query) }
            .doOnNext { action -> actionObserver.onNext(Action.SearchPerformed(action.query, action.searchType)) }
            .retry { t -> logRxException(t) }

        // Cancels any running results request, empties the query and shows the initial history and
        // skills list again.
        val searchCleared = actionSubject.ofType(Action.SearchCleared::class.java)
            .debounce(DEBOUNCE_TIME_MILLIS, TimeUnit.MILLISECONDS, schedulers.io())
            .doOnNext { action ->
                searchDisposable?.dispose()
                clearSearchResults()
                searchQuery.postValue("")
                actionObserver.onNext(Action.HistoryLoaded)
            }
            .retry { t -> logRxException(t) }

        // From Results, back returns to suggestions; from Suggestions, the view is told to handle
        // back itself; with no state yet, nothing happens.
        val backPressed = actionSubject.ofType(Action.BackPressed::class.java)
            .doOnNext {
                when (state.value) {
                    is SearchState.Results -> {
                        clearSearchResults()
                        searchQuery.postValue("")
                        actionObserver.onNext(Action.HistoryLoaded)
                    }
                    is SearchState.Suggestions -> {
                        events.postValue(Event(SearchEvent.DefaultBackPress))
                    }
                    else -> Unit
                }
            }
            .retry { t -> logRxException(t) }

        // searchPosition is one-based: a click on index 0 is tracked as position 1.
        val searchClicked = actionSubject.ofType(Action.SearchClicked::class.java)
            .doOnNext { action ->
                tracker.track(
                    ClickedSearchResult(
                        searchTerm = currentQuery,
                        searchPosition = action.index + 1,
                        skillId = action.courseSku.toInt()
                    )
                )

                events.postValue(
                    Event(
                        SearchEvent.NavigateToCourseDetails(
                            action.courseSku,
                            action.coverImageUri,
                            "Search"
                        )
                    )
                )
            }
            .retry { t -> logRxException(t) }

        // Comes from the download manager rather than the action subject; observeOn moves it to
        // the UI thread because updateResultsFromDownloadUpdate assigns LiveData.value directly.
        val downloadUpdated = Solmerix.getCourseDownloadManager().getDownloadUpdateEventObservable()
            .ofType(DownloadUpdateEvent.CourseDownloadState::class.java)
            .throttleLatest(DEBOUNCE_TIME_MILLIS, TimeUnit.MILLISECONDS)
            .observeOn(schedulers.ui())
            .doOnNext { action ->
                updateResultsFromDownloadUpdate(action)
            }.retry { t -> logRxException(t) }

        // Sends the current query, filters and total result count so the filter view can show
        // them.
        val filtersClicked = actionSubject.ofType(Action.FiltersClicked::class.java)
            .debounce(DEBOUNCE_TIME_MILLIS, TimeUnit.MILLISECONDS, schedulers.io())
            .doOnNext { events.postValue(Event(SearchEvent.ShowFilters(searchQuery.value!!, searchFilters, searchResultCount.value!!))) }
            .retry { t -> logRxException(t) }

        // Results are cleared before SearchPerformed is re-sent, otherwise the resultsAreEmpty
        // check in the search pipeline would drop the repeated search.
        val filtersApplied = actionSubject.ofType(Action.FiltersApplied::class.java)
            .doOnNext { action ->
                clearSearchResults()
                searchFilters = action.filters
                // Comparing with a fresh SearchFilters() means "applied" is true only for
                // non-default filters.
                areFiltersApplied.postValue(searchFilters != SearchFilters())
                actionObserver.onNext(Action.SearchPerformed(searchQuery.value!!, searchType))
            }.retry { t -> logRxException(t) }

        // mergeDelayError keeps the other streams running if one errors, holding that error back
        // until the rest terminate.
        val mergedObservable = Observable.mergeDelayError(listOf(historyLoaded, queryManuallyUpdated, searchPerformed, historyCleared, suggestionClicked, searchCleared, backPressed, pageScrolled, searchClicked, downloadUpdated, filtersClicked, filtersApplied))

        // The side effects above run before observeOn, on the thread that sends the action or on a
        // background scheduler. That is why every LiveData update uses postValue rather than setValue.
        // The subject is subscribed at once: an action sent before a later subscription would be lost.
        val mainObservable = mergedObservable
            .onErrorReturn { }
            .observeOn(schedulers.ui())

        mainObservable.subscribe(CompactObserver(disposables))
    }

    /**
     * The list is skill rows (with their title, only when skills exist and shortcuts are enabled)
     * followed by history rows (with their title, only when history exists); 3 skills and 2
     * history entries with shortcuts on give 1 + 3 + 1 + 2 = 7 rows.
     */
    private fun getInitialSearchStateDataAsView(): Single<List<SearchSuggestionViewState>> {
        val oldestValidSearchHistoryDate = System.currentTimeMillis() - SEARCH_HISTORY_TIME
        // History entries with a null query are dropped before mapping, since a history row needs
        // a query to search on click.
        val historyState = searchHistoryDataSource
            .findRecent("", oldestValidSearchHistoryDate)
            .map { allSearchHistory: List<SearchHistory> ->
                val allHistoryData = allSearchHistory
                    .filter { it.query != null }
                    .map { mapHistoryDataToView(it, SearchType.HISTORY) }
                return@map allHistoryData
            }
        val searchSkills = Single
            .fromCallable(SearchSkillsCallable())
            .map { allSkills: List<Triple<String, String, Int>> ->
                val mappedSkills = mapSkillsToView(allSkills)
                return@map mappedSkills
            }
        // zip waits for both the history and skills sources before emitting, and fails if either
        // one fails.
        return Single.zip(historyState, searchSkills, { historyData: List<SearchSuggestionViewState>,
            searchSkillData: List<SearchSuggestionViewState> ->
            val allSkillsTitle = getSkillsTitleViewState()
            val temp = when {
                searchSkillData.isNotEmpty() && showSearchShortcuts -> {
                    listOf(allSkillsTitle).plus(searchSkillData)
                }
                else -> emptyList()
            }
            val result = when {
                historyData.isEmpty() -> temp
                else -> listOf(temp, listOf<SearchSuggestionViewState>(getHistoryTitleViewState()), historyData).flatten()
            }
            return@zip result
        })
    }

    /**
     * The history title carries a reset control whose click sends SearchHistoryCleared.
     */
    internal fun getHistoryTitleViewState(): SearchSuggestionViewState.TitleViewState {
        val title = resources.getString(R.string.search_history_title)
        return SearchSuggestionViewState.TitleViewState(title, showReset = true) { actionObserver.onNext(Action.SearchHistoryCleared) }
    }

    /**
     * The skills title has no reset control and its click does nothing.
     */
    internal fun getSkillsTitleViewState(): SearchSuggestionViewState.TitleViewState {
        val allTitle = resources.getString(R.string.search_popular_categories_title)
        return SearchSuggestionViewState.TitleViewState(allTitle, showReset = false) {}
    }

    /**
     * The typed query is passed along so a current-query suggestion can search for exactly that
     * text.
     */
    private fun getSearchSuggestionsAsView(query: String): Single<List<SearchSuggestionViewState>> {
        return searchDatasource
            .forSuggestions(query)
            .map { suggestions -> suggestions.map { mapSuggestionDataToView(query, it) } }
    }

    /**
     * On success this records the query as current and posts the total count, then joins results
     * with download state before returning rows.
     */
    private fun getSearchResultData(query: String, searchType: SearchType, filters: SearchFilters): Single<List<SearchRowViewState>> =
        searchDatasource
            .forQuery(query, filters = filters, isSkillSearch = (searchType == SearchType.SEARCH_SKILL))
            .doOnSuccess { queryData ->
                currentQuery = query
                searchResultCount.postValue("${queryData.totalCount}")
            }
            .flatMap { data -> combineSearchAndDownloadData(data) }

    /**
     * Runs the delete on the io scheduler; the caller in init turns its completion into the reload
     * trigger.
     */
    private fun clearSearchHistory(): Completable =
        searchHistoryDataSource
            .destroyAll()
            .subscribeOn(schedulers.io())

    /**
     * Resets suggestions-in-flight, the datasource's own state, the current query and the shown
     * results together, so the next search starts from an empty list.
     */
    private fun clearSearchResults() {
        queryDisposable?.dispose()
        searchDatasource.clear()
        currentQuery = ""
        // The diff is taken against the old list, so the adapter removes all rows.
        searchResults.postValue(diffSearchResults(listOf()))
    }

    /**
     * Pairs the raw results with every known course download, so each row can show its download
     * state.
     */
    internal fun combineSearchAndDownloadData(data: SearchDatasource.SearchQueryData): Single<List<SearchRowViewState>> =
        Single.just(data.results)
            .zipWith(Solmerix.getCourseDownloadManager().getAllCourseDownloads()) { t1, t2 ->
                mapSearchResultDataToView(t1, t2)
            }

    /**
     * The diff must be built before the new list is posted, because it reads the list LiveData
     * still holds as the old side.
     */
    private fun diffSuggestions(newSuggestions: List<SearchSuggestionViewState>): DataDiff<List<SearchSuggestionViewState>> {
        val oldSuggestions = searchSuggestions.value?.data ?: emptyList()
        return calculateDiff(SearchSuggestionAdapter.SearchSuggestionsDiff(oldSuggestions, newSuggestions)).run {
            DataDiff(newSuggestions, this)
        }
    }

    /**
     * Same rule as diffSuggestions; public because other code can build a results diff from the
     * currently shown list.
     */
    fun diffSearchResults(newResults: List<SearchRowViewState>): DataDiff<List<SearchRowViewState>> {
        val oldResults = searchResults.value?.data ?: emptyList()
        return calculateDiff(SearchResultAdapter.SearchResultsDiff(oldResults, newResults)).run {
            DataDiff(newResults, this)
        }
    }

    /**
     * Disposes the subscriptions held by the shared container; the view model is not usable for
     * new actions afterwards.
     */
    fun destroy() {
        disposables.clear()
    }

    /**
     * Always returning true makes every retry resubscribe after logging, with no limit on
     * attempts.
     */
    internal fun logRxException(t: Throwable): Boolean {
        rxThrowableHandler.accept(t)
        return true
    }

    /**
     * The when is exhaustive over the sealed suggestion types, so a new subtype must be mapped
     * here.
     */
    private fun mapSuggestionDataToView(query: String, suggestion: SearchSuggestion): SearchSuggestionViewState {
        return when (suggestion) {
            is SearchSuggestion.UserSuggestion -> mapUserSuggestionDataToView(suggestion)
            is SearchSuggestion.TagSuggestion -> mapTagSuggestionDataToView(suggestion)
            is SearchSuggestion.CourseSuggestion -> mapCourseSuggestionDataToView(suggestion)
            is SearchSuggestion.CurrentQuerySuggestion -> mapCurrentQuerySuggestionToView(query)
        }
    }

    /**
     * Clicking the current-query row runs a DEFAULT search on the text as typed.
     */
    private fun mapCurrentQuerySuggestionToView(query: String): SearchSuggestionViewState.CurrentQuerySuggestionViewState {
        return SearchSuggestionViewState.CurrentQuerySuggestionViewState(query) {
            searchQuery.postValue(query)
            actionObserver.onNext(Action.SearchPerformed(query))
        }
    }

    /**
     * A user suggestion both starts a search on the user's name and asks the view to open that
     * user's profile.
     */
    private fun mapUserSuggestionDataToView(userSuggestion: SearchSuggestion.UserSuggestion): SearchSuggestionViewState.UserViewState {
        return SearchSuggestionViewState.UserViewState(userSuggestion) {
            searchQuery.postValue(userSuggestion.name)
            actionObserver.onNext(Action.SearchPerformed(userSuggestion.name))
            events.postValue(Event(SearchEvent.NavigateToUserProfile(userSuggestion.userId)))
        }
    }

    /**
     * Tag and course suggestions search with SUGGESTION type, so the query is saved to history.
     */
    private fun mapTagSuggestionDataToView(tagSuggestion: SearchSuggestion.TagSuggestion): SearchSuggestionViewState.TagViewState {
        return SearchSuggestionViewState.TagViewState(tagSuggestion) {
            searchQuery.postValue(tagSuggestion.name)
            actionObserver.onNext(Action.SearchPerformed(tagSuggestion.name, SearchType.SUGGESTION))
        }
    }

    private fun mapCourseSuggestionDataToView(courseSuggestion: SearchSuggestion.CourseSuggestion): SearchSuggestionViewState.CourseViewState {
        return SearchSuggestionViewState.CourseViewState(courseSuggestion) {
            searchQuery.postValue(courseSuggestion.title)
            actionObserver.onNext(Action.SearchPerformed(courseSuggestion.title, SearchType.SUGGESTION))
        }
    }

    /**
     * The type passed in is sent with the search, so history rows keep the type they are given
     * here.
     */
    internal fun mapHistoryDataToView(history: SearchHistory, searchType: SearchType): SearchSuggestionViewState.HistoryViewState {
        return SearchSuggestionViewState.HistoryViewState(
            historyName = history.query,
            onClick = {
                searchQuery.postValue(history.query)
                actionObserver.onNext(Action.SearchPerformed(history.query, searchType))
            })
    }

    /**
     * Each triple is used as label text, query and icon: first is shown, second is searched, third
     * is the icon resource.
     */
    internal fun mapSkillsToView(it: List<Triple<String, String, Int>>): List<SearchSuggestionViewState.SkillViewState> {
        return it.map {
            SearchSuggestionViewState.SkillViewState(iconRes = it.third, skill = it.first, onClick = {
                searchQuery.postValue(it.second)
                actionObserver.onNext(Action.SearchPerformed(it.second, SearchType.SEARCH_SKILL))
            })
        }
    }

    /**
     * A non-empty page becomes result rows; an empty one becomes a single EmptyViewState row.
     */
    internal fun mapSearchResultDataToView(searchResultData: List<SearchQueryResult>, downloadData: List<DownloadedCourse>): List<SearchRowViewState> {
        when {
            searchResultData.isNotEmpty() -> {
                val allUserHiddenEntities = hiddenEntitiesDatasource.get()
                    .filter { it.type == ReportableType.USER.toString() }
                // Results whose teacher matches a hidden USER entity are removed before positions
                // are assigned.
                val filteredSearchResultData = searchResultData.filterNot { allUserHiddenEntities.any { hiddenContentId -> hiddenContentId.id == it.teacherId } }
                // Positions continue across pages: with 20 result rows already shown, the first
                // row of the next page gets position 20 and is tracked as search position 21.
                val indexOffset = searchResults.value?.data?.count { it is SearchRowViewState.ResultViewState } ?: 0
                return filteredSearchResultData
                    .mapIndexed { index, searchResult -> Pair(searchResult, indexOffset + index) }
                    .map {
                        // Download state is matched by comparing the numeric sku of each download
                        // with the result's sku converted to Int.
                        val matchingDownload = downloadData.find { downloadedCourse -> downloadedCourse.course.sku == it.first.sku.toInt() }
                        return@map SearchRowViewState.ResultViewState(
                            searchItem = it.first,
                            downloadState = matchingDownload?.downloadState,
                            listener = {
                                actionObserver.onNext(Action.SearchClicked(it.first.sku, it.first.imageUri, it.second))
                            })
                    }
            }
            else -> {
                return listOf(SearchRowViewState.EmptyViewState)
            }
        }
    }

    /**
     * Saves the query with the current time in the background; nothing waits on it.
     */
    private fun saveQueryToSearchHistory(query: String) {
        val history = SearchHistory(
            System.currentTimeMillis(),
            query)
        searchHistoryDataSource
            .create(history)
            .subscribeOn(schedulers.io())
            .subscribe(CompactCompletableObserver())
    }

    /**
     * Only the first row whose sku matches gets the new download state; when no row matches, the
     * list is left unchanged.
     */
    private fun updateResultsFromDownloadUpdate(updateEvent: DownloadUpdateEvent.CourseDownloadState) {
        val newSearchResultData = searchResults.value?.data ?: listOf()
        newSearchResultData.withIndex().find {
            when (val result = it.value) {
                is SearchRowViewState.ResultViewState -> updateEvent.courseSku == result.sku.toInt()
                else -> false
            }
        }.let { indexedSearchResult ->
            if (indexedSearchResult != null) {
                newSearchResultData.toMutableList().apply {
                    this[indexedSearchResult.index] = (newSearchResultData[indexedSearchResult.index] as SearchRowViewState.ResultViewState).copy(
                        downloadState = SearchRowViewState.DownloadViewState.mapFromService(updateEvent.downloadState)
                    )
                }.also {
                    // Direct assignment rather than postValue is possible because the download
                    // stream is observed on the UI scheduler.
                    searchResults.value = diffSearchResults(it)
                }
            }
        }
    }

    /**
     * Inputs from the view and from the pipelines themselves; each subtype has its own pipeline in
     * init.
     */
    sealed class Action {
        object HistoryLoaded : Action()
        class SearchQueryManuallyUpdated(val searchQuery: String) : Action()
        /**
         * Without an explicit type a search runs as DEFAULT, which is saved to history.
         */
        class SearchPerformed(val query: String, val searchType: SearchType = SearchType.DEFAULT) : Action()
        object PageScrolled : Action()
        object SearchHistoryCleared : Action()
        class SuggestionClicked(val query: String, val searchType: SearchType) : Action()
        /**
         * index is the zero-based position assigned in mapSearchResultDataToView, continued across
         * pages.
         */
        class SearchClicked(val courseSku: String, val coverImageUri: String, val index: Int) : Action()
        object SearchCleared : Action()
        object BackPressed : Action()
        object FiltersClicked : Action()
        class FiltersApplied(val filters: SearchFilters) : Action()
    }

    /**
     * One-shot outputs, always posted wrapped in Event.
     */
    sealed class SearchEvent {
        class ToggleKeyboard(val show: Boolean) : SearchEvent()
        class NavigateToCourseDetails(val courseSku: String, val coverImageUri: String, val via: String) : SearchEvent()
        /**
         * Filled with the userId of a user suggestion.
         */
        class NavigateToUserProfile(val username: Int) : SearchEvent()
        object DefaultBackPress : SearchEvent()
        class ShowFilters(val query: String, val filters: SearchFilters, val currentTotalResults: String) : SearchEvent()
        class ShowError(val error: String) : SearchEvent()
    }

    /**
     * Tells whether the suggestion list or the result list is shown; nothing sets it until the
     * first list is posted.
     */
    sealed class SearchState {
        object Suggestions : SearchState()
        object Results : SearchState()
    }

    /**
     * Each constant carries a string label; SEARCH_SKILL also switches the datasource to skill
     * search and keeps the query out of history.
     */
    enum class SearchType(val type: String) {
        DEFAULT("default"),
        HISTORY("search-history"),
        SUGGESTION("autocomplete"),
        SEARCH_SKILL("search-tiles")
    }
}
