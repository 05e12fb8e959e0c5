/*
 * Holds the filter screen's state as one SearchFilters value, copied into a LiveData per field,
 * along with a formatted result count and filter facets fetched in the background. Each add,
 * remove or set method first stores a changed copy through setFilters and then calls
 * updateFilterState. That call re-requests the count and the facets for queryString and the new
 * filters. The count subscription is kept in disposables and the facet subscription in
 * activeObserver, so a new request of either kind cancels only the earlier one of the same kind.
 * Both subscriptions end when the given lifecycle reaches ON_DESTROY.
 */
package com.solmerix.Solmerix.client.search.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.distinctUntilChanged
import com.solmerix.Solmerix.client.search.SearchFilters
import com.solmerix.Solmerix.client.search.SearchFilters.CourseLanguage
import com.solmerix.Solmerix.client.search.SearchFilters.CourseLength
import com.solmerix.Solmerix.client.search.SearchFilters.CourseLevel
import com.solmerix.Solmerix.client.search.SearchFilters.CourseRating
import com.solmerix.Solmerix.client.search.SearchFilters.CourseType
import com.solmerix.Solmerix.client.search.SearchFilters.CreatedWithin
import com.solmerix.Solmerix.client.search.presenter.SearchDatasource
import com.solmerix.Solmerix.util.formatGroupedNumber
import com.solmerix.skillshareapi.api.models.search.SearchFilterFacets
import com.solmerix.skillshareapi.graphql.search.SearchV2
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver

class SearchFiltersViewModel(
    lifecycle: Lifecycle,
) : LifecycleObserver {
    val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
    val disposables = CompositeDisposable()
    var applyCallback: (SearchFilters) -> Unit = {}

    /**
     * Held apart from disposables, so clearing those for a new count request leaves the facet
     * request running; only the next facet request or onDestroy disposes it.
     */
    var activeObserver: ConsumerSingleObserver<SearchV2.FilterFacetResponse>? = null
    /**
     * setFilters is the only writer of this field. updateFilterState reads it, so it must be set
     * before that call.
     */
    private var filters: SearchFilters = SearchFilters()
    /**
     * This is the search text sent with both requests. It is separate from filters.query, which
     * setFilters copies into query.
     */
    var queryString = ""

    val datasource = SearchDatasource()

    /**
     * These start with defaults, so observers see no active filters, not loading and a count of
     * "0" before the first request.
     */
    val hasActiveFilters = MutableLiveData<Boolean>().apply { value = false }
    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    val resultCount = MutableLiveData<String>().apply { value = "0" }

    val facets = MutableLiveData<SearchFilterFacets>().apply { value = SearchFilterFacets() }
    /**
     * Each Mediator emits only when the new value is not equal to the previous one. So when
     * setFilters rewrites every field, only the fields whose values actually changed notify their
     * observers.
     */
    val facetsMediator = facets.distinctUntilChanged()
    val query = MutableLiveData<String>()
    val queryMediator = query.distinctUntilChanged()
    val courseTypes = MutableLiveData<Set<CourseType>>()
    val courseTypesMediator = courseTypes.distinctUntilChanged()
    val courseLevels = MutableLiveData<Set<CourseLevel>>()
    val courseLevelsMediator = courseLevels.distinctUntilChanged()
    val createdWithin = MutableLiveData<CreatedWithin>()
    val createdWithinMediator = createdWithin.distinctUntilChanged()
    val courseLengths = MutableLiveData<Set<CourseLength>>()
    val courseLengthsMediator = courseLengths.distinctUntilChanged()
    val courseRating = MutableLiveData<CourseRating>()
    val courseRatingMediator = courseRating.distinctUntilChanged()
    val subjects = MutableLiveData<Set<String>>()
    val subjectsMediator = subjects.distinctUntilChanged()
    val languages = MutableLiveData<Set<CourseLanguage>>()
    val languagesMediator = languages.distinctUntilChanged()

    /**
     * Registering here is what lets onDestroy run on ON_DESTROY.
     */
    init {
        lifecycle.addObserver(this)
    }

    /**
     * For example, languages {A, B} minus A gives {B}. Removing a value that is not in the set
     * leaves the set unchanged, but both requests are still sent.
     */
    fun removeCourseLanguage(language: CourseLanguage) {
        setFilters(filters.copy(languages = filters.languages - language))
        updateFilterState(true, true)
    }

    fun removeCourseLength(length: CourseLength) {
        setFilters(filters.copy(courseLengths = filters.courseLengths - length))
        updateFilterState(true, true)
    }

    fun removeCourseLevel(level: CourseLevel) {
        setFilters(filters.copy(courseLevels = filters.courseLevels - level))
        updateFilterState(true, true)
    }

    fun removeCourseType(type: CourseType) {
        setFilters(filters.copy(courseTypes = filters.courseTypes - type))
        updateFilterState(true, true)
    }

    /**
     * Adding a value that is already present leaves the set as it was, because + on a Set ignores
     * duplicates.
     */
    fun addCourseLanguage(language: CourseLanguage) {
        setFilters(filters.copy(languages = filters.languages + language))
        updateFilterState(true, true)
    }

    fun addCourseLength(length: CourseLength) {
        setFilters(filters.copy(courseLengths = filters.courseLengths + length))
        updateFilterState(true, true)
    }

    fun addCourseLevel(level: CourseLevel) {
        setFilters(filters.copy(courseLevels = filters.courseLevels + level))
        updateFilterState(true, true)
    }

    fun addCourseType(type: CourseType) {
        setFilters(filters.copy(courseTypes = filters.courseTypes + type))
        updateFilterState(true, true)
    }

    /**
     * Rating and createdWithin hold a single value, so the new one replaces the old rather than
     * being added to a set.
     */
    fun setCourseRating(rating: CourseRating) {
        setFilters(filters.copy(courseRating = rating))
        updateFilterState(true, true)
    }

    fun setCreatedWithin(within: CreatedWithin) {
        setFilters(filters.copy(createdWithin = within))
        updateFilterState(true, true)
    }

    /**
     * This sends no request by itself; every caller shown here follows it with updateFilterState.
     */
    fun setFilters(filters: SearchFilters) {
        this.filters = filters
        query.value = filters.query
        courseTypes.value = filters.courseTypes
        courseLevels.value = filters.courseLevels
        createdWithin.value = filters.createdWithin
        courseLengths.value = filters.courseLengths
        courseRating.value = filters.courseRating
        subjects.value = filters.subjects
        languages.value = filters.languages
    }

    fun updateFilterState(searchResults: Boolean, filterFacets: Boolean) {
        // The comparison is against a default-constructed SearchFilters, so any field that differs
        // from its default, query included, counts as an active filter.
        val hasFiltersApplied = filters != SearchFilters()
        hasActiveFilters.value = hasFiltersApplied
        if (searchResults) {
            // Cancelling the earlier count subscription stops an older, slower response from
            // overwriting the count for the current filters.
            disposables.clear()
            isLoading.value = true
            // The count is formatted with digit grouping. An empty result becomes "" through
            // toSingle. The lookup runs on the io scheduler and the value is delivered on the main
            // thread, before it is written to LiveData.
            datasource.searchClient.fetchTotalCount(
                queryString,
                filters.toV2(),
                datasource.suggestionFilters
            )
                .map { it.formatGroupedNumber() }
                .toSingle("")
                .onErrorReturnItem("")
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.mainThread)
                .subscribe(
                    CompactSingleObserver<String>(
                        disposables,
                        {
                            // A failed or missing count arrives here as an empty string, so
                            // loading is cleared on failure too.
                            resultCount.value = it
                            isLoading.value = false
                        }
                    )
                )
        }
        if (filterFacets) {
            // Facets are reset to empty first, so the screen shows none until a Success arrives. A
            // non-Success response or an error leaves them empty.
            facets.value = (SearchFilterFacets())
            // Disposing the previous facet observer keeps a stale response from replacing facets
            // for the current filters.
            activeObserver?.dispose()
            // Each facet group is requested with its own filter cleared, so its options stay selectable.
            val single =
                datasource.searchClient.fetchFacets(
                    queryString,
                    filters.copy(courseTypes = emptySet()).toV2(),
                    filters.copy(courseLevels = emptySet()).toV2(),
                    filters.copy(courseRating = CourseRating.ANY).toV2(),
                    filters.copy(subjects = emptySet()).toV2(),
                    filters.copy(createdWithin = CreatedWithin.ALL_TIME).toV2(),
                    filters.copy(languages = emptySet()).toV2(),
                    filters.copy(courseLengths = emptySet()).toV2(),
                    datasource.filters
                )
                    .subscribeOn(schedulerProvider.io)
                    .observeOn(schedulerProvider.mainThread)
            // The observer is kept as an object so the next facet request or onDestroy can dispose
            // it. Errors go to RxThrowableHandler instead of propagating.
            val observer = ConsumerSingleObserver<SearchV2.FilterFacetResponse>(
                {
                    if(it is SearchV2.FilterFacetResponse.Success) {
                        facets.value = it.result
                    }
                },
                { RxThrowableHandler().handle(it) }
            )
            single.subscribe(observer)
            activeObserver = observer
        }
    }

    /**
     * Clears the count and facet request subscriptions when the owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Clearing rather than disposing the composite leaves disposables usable for later
        // additions.
        disposables.clear()
        activeObserver?.dispose()
    }
}
