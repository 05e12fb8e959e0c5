/*
 * Drives the popular-classes carousel row on the home screen. It seeds cards from an initial
 * DiscoverClassData page, fetches later pages through a cursor paginator, and shows placeholder
 * cards while a newly chosen category filter loads. Every page response goes to
 * paginationObserver, which either replaces or appends cards and moves the cursor forward. On
 * failure it clears the loading flag and posts a one-shot error event. A saved-state stream keeps
 * card saved flags in sync, and all subscriptions share one CompositeDisposable that onCleared
 * clears.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.content.res.Resources
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.rows.CardCarouselRowViewModel
import com.solmerix.Solmerix.client.common.recyclerview.rows.CarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.recyclerview.rows.DefaultCarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.recyclerview.rows.FilterableRow
import com.solmerix.Solmerix.client.common.rx.pagination.CursorPaginator
import com.solmerix.Solmerix.client.common.viewmodel.DefaultSingleEventViewModel
import com.solmerix.Solmerix.client.common.viewmodel.SingleEventViewModel
import com.solmerix.Solmerix.client.main.tabs.home.cards.DiscoverCardViewModel
import com.solmerix.Solmerix.client.main.tabs.home.cards.PlaceHolderCardViewModel
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings
import com.solmerix.Solmerix.util.analytics.mixpanel.FilterPopularClassesEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.skillshareapi.graphql.ResolverErrorParser
import com.solmerix.skillshareapi.graphql.fragment.DiscoverClassData
import com.solmerix.skillshareapi.graphql.home.Home
import com.solmerix.skillshareapi.graphql.home.PopularClassesFilterInputs
import com.solmerix.skillshareapi.graphql.home.PopularClassesQuery
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class PopularClassCarouselRowViewModel(
        discoverClassData: DiscoverClassData,
        currentFilter: Int,
        private val resources: Resources = Solmerix.getStaticResources(),
        paginator: CursorPaginator<Response<PopularClassesQuery.Data>>? = null,
        private val appSettings: AppSettings = Solmerix.getAppSettings(),
        private val filterInputSource: PopularClassesFilterInputs = PopularClassesFilterInputs,
        private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
) : CardCarouselRowViewModel,
        FilterableRow,
        CarouselCardViewModelListManager by DefaultCarouselCardViewModelListManager(),
        SingleEventViewModel<PopularClassCarouselRowViewModel.Event> by DefaultSingleEventViewModel(PopularClassCarouselRowViewModel.Event.NONE) {

    override val subtitle: CharSequence = resources.getString(R.string.home_popular_classes_title)
    override val isLoadingNewFilter: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Read through a getter, so it reflects the paginator's state at call time.
     */
    override val isLoadingMore: Boolean
        get() = paginator.isLoading
    override val backgroundColor: Int?
        get() = null
    override val primaryTextColor: Int?
        get() = null
    override val title: CharSequence?
        get() = null
    /**
     * currentFilter is an index into two parallel arrays, one for display labels and one for the
     * values sent to the query.
     */
    override val filter: FilterableRow.Filter = FilterableRow.Filter(
            R.array.home_popular_classes_category_filter_display,
            R.array.home_popular_classes_category_filter_values,
            currentFilter,
            resources)

    private val disposables = CompositeDisposable()
    /**
     * Declared before paginator because the default paginator is built with this observer.
     */
    private val paginationObserver: CompactObserver<Response<PopularClassesQuery.Data>> = CompactObserver(
            composite = disposables,
            onNext = { response ->
                // The first page of a new filter replaces its placeholder cards; a later page is
                // appended to the cards shown.
                val shown = if (isLoadingNewFilter.value == true) emptyList() else carouselCardList.value!!
                isLoadingNewFilter.postValue(false)
                val cards = response.data()!!.view().user().popularClasses().views().carouselCards().map {
                    DiscoverCardViewModel(
                            fragment = it.fragments().discoverClassData(),
                            resources = resources)
                } as MutableList
                carouselCardList.postValue(shown + cards)
                // The next fetch goes on after this page.
                paginator.updateCursor(response.data()!!.popularClasses().fragments().discoverClassData().pageInfo().endCursor())
            },
            onError = {
                isLoadingNewFilter.postValue(false)
                event.postValue(Event.ERROR_LOADING_FILTER)
            })
    /**
     * An injected paginator is used as given; otherwise one is built starting at the seed page's
     * end cursor, so the first fetchMore asks for the page after the seed cards.
     */
    private val paginator: CursorPaginator<Response<PopularClassesQuery.Data>> = paginator ?:
    CursorPaginator(
            initialCursor = discoverClassData.pageInfo().endCursor(),
            onGetNextPageListener = ::queryNextPage,
            onPaginationListener = paginationObserver)

    override fun fetchMore() {
        paginator.fetchNextPage()
    }

    override fun filterSelected(itemSelected: Int) {
        // Re-selecting the current index does nothing, so no reload or analytics event happens.
        if (itemSelected != filter.currentSelection) {
            // Runs first so that queryNextPage and logFilterSelected both read the new filter
            // value.
            updateUsersPreferredFilter(itemSelected)
            // Shows three placeholder cards; because isLoadingNewFilter is true, onNext drops them
            // instead of appending to them.
            carouselCardList.postValue((1..3).map { PlaceHolderCardViewModel() })
            isLoadingNewFilter.postValue(true)
            // A null cursor makes the next fetch start from the first page for the new filter.
            paginator.updateCursor(null)
            paginator.fetchNextPage()
            logFilterSelected()
        }
    }

    @VisibleForTesting
    fun logFilterSelected() {
        MixpanelTracker.track(FilterPopularClassesEvent(filter.currentValue))
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Resets the event to NONE once the view has handled it, so the same error is not handled
     * twice.
     */
    override fun onEventReceived() {
        event.postValue(Event.NONE)
    }

    /**
     * Sets saved in place on each card whose sku matches. A new list is posted only if at least
     * one card matched. Example: saving sku "A" while card "A" is shown reposts the list; saving a
     * sku that is not shown posts nothing. It needs carouselCardList.value to be non-null, which
     * init guarantees.
     */
    fun updateSavedState(courseSku: String, isSaved: Boolean) {
        val cards = carouselCardList.value!!
        var itemChanged = false
        val newCards = cards.toList().map { card ->
            if (card is DiscoverCardViewModel &&
                    courseSku == card.sku) {
                itemChanged = true
                card.saved = isSaved
            }
            card
        }
        if (itemChanged) {
            carouselCardList.postValue(newCards)
        }
    }

    @VisibleForTesting
    fun queryNextPage(endCursor: String?): Observable<Response<PopularClassesQuery.Data>> {
        return Home()
                .popularClasses(endCursor, filterInputSource.getFilterInput(filter.currentValue))
                .doOnNext { ResolverErrorParser(it).throwIfAny() }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
    }

    @VisibleForTesting
    fun updateUsersPreferredFilter(itemSelected: Int) {
        // Maps the selected index to its value string. Example: index 2 picks the third entry of
        // the values array, which is then persisted as the preferred category.
        val selection = resources.getStringArray(filter.itemValuesRes)[itemSelected]
        filter.currentSelection = itemSelected
        appSettings.globalSettings.preferredPopularClassesCategory = selection
    }

    /**
     * Runs after the property initializers. It uses value = rather than postValue so the list and
     * flag are set at once, before any page arrives and onNext reads carouselCardList.value.
     */
    init {
        isLoadingNewFilter.value = false
        carouselCardList.value = discoverClassData.nodes().map { DiscoverCardViewModel(it, resources) }
        // Also attaches the observer to an injected paginator, which was not built with it.
        this.paginator.setQueryListener(paginationObserver)
        // Keep the saved state of the shown cards in sync with changes made elsewhere
        BaseSeamstress.listen()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(CompactObserver(
                        composite = disposables,
                        onNext = { card ->
                            updateSavedState(card.courseSku, card.saved)
                        }))
    }

    /**
     * ERROR_LOADING_FILTER is posted when any page fetch fails, including fetchMore. NONE is the
     * idle state restored by onEventReceived.
     */
    enum class Event {
        ERROR_LOADING_FILTER,
        NONE
    }
}
