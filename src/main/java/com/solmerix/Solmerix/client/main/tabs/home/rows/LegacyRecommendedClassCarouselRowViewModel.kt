/*
 * A home-screen carousel row that starts from an already loaded page of class data and loads
 * further pages on demand. The init block fills the card list from the given data and subscribes
 * to BaseSeamstress events. fetchMore asks the cursor paginator for a page; the paginator calls
 * queryNextPage, and each response reaches responseObserver, which appends cards and moves the
 * cursor on. The paginator, the observers and updateSaveStatus all share carouselCardList and the
 * disposables container.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.apollographql.apollo.api.Response
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.rows.CardCarouselAdapter
import com.solmerix.Solmerix.client.common.recyclerview.rows.CardCarouselRowViewModel
import com.solmerix.Solmerix.client.common.recyclerview.rows.CarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.recyclerview.rows.DefaultCarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.rx.pagination.CursorPaginator
import com.solmerix.Solmerix.client.main.tabs.home.cards.DiscoverCardViewModel
import com.solmerix.skillshareapi.graphql.fragment.DiscoverClassData
import com.solmerix.skillshareapi.graphql.home.Home
import com.solmerix.skillshareapi.graphql.home.LegacyRecommendedClassesQuery
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LegacyRecommendedClassCarouselRowViewModel(
    discoverClassData: DiscoverClassData,
    resources: Resources = Solmerix.getStaticResources(),
    private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
) : ViewModel(), CardCarouselRowViewModel, CarouselCardViewModelListManager by DefaultCarouselCardViewModelListManager() {
    private val disposables = CompositeDisposable()
    override val title: CharSequence = resources.getString(R.string.home_recommended_for_you_title)
    override val subtitle: CharSequence? = null

    // Appends each fetched page to the carousel and advances the cursor; errors are ignored
    private val responseObserver = CompactObserver<Response<LegacyRecommendedClassesQuery.Data>>(disposables, {
        x ->
        if (x.data != null) {
            val responseData = x.data!!.viewer().recommendedClasses().fragments().discoverClassData()
            // The not-null assertion relies on init having set the list before any page arrives.
            // The new cards are added after the existing ones, so two cards followed by three new
            // ones gives five in order.
            val existingList: List<CardCarouselAdapter.CarouselCardViewModel> = carouselCardList.value!!
            val discoverCardViewModels = responseData.nodes().map { node -> DiscoverCardViewModel(node) }
            carouselCardList.postValue(existingList + discoverCardViewModels)
            val pageInfo = responseData.pageInfo()
            // Stores the new end cursor and whether more pages exist, so that the next fetchMore
            // continues after this page.
            paginator.updateCursor(pageInfo.endCursor(), pageInfo.hasNextPage())
        }
    }, { })

    /**
     * Declared after responseObserver because that observer is passed in here and must already be
     * initialised. The first cursor is the end of the page handed to the constructor.
     */
    private val paginator: CursorPaginator<Response<LegacyRecommendedClassesQuery.Data>> =
            CursorPaginator(discoverClassData.pageInfo().endCursor(), ::queryNextPage, responseObserver)

    override fun fetchMore() {
        paginator.fetchNextPage()
    }

    override val isLoadingMore: Boolean
        get() = paginator.isLoading

    /**
     * Both the event subscription and the response observer were given this container, so clearing
     * it drops them together.
     */
    override fun onCleared() {
        disposables.clear()
    }

    init {
        carouselCardList.value = discoverClassData.nodes().map { node -> DiscoverCardViewModel(node) }
        BaseSeamstress.listen()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(CompactObserver(disposables, SeamstressEventConsumer(this)))
    }

    /**
     * Each response goes to QueryResponseConsumer before the observer sees it. The query runs on
     * the io scheduler, and the result is delivered on the main thread.
     */
    private fun queryNextPage(cursor: String): Observable<Response<LegacyRecommendedClassesQuery.Data>> {
        return Home().legacyRecommendedClasses(cursor)
                .doOnNext(QueryResponseConsumer.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Cards are changed in place and then posted as a new list. For sku "A" and saved true, only
     * the discover cards with sku "A" are changed.
     */
    private fun updateSaveStatus(sku: String, saved: Boolean) {
        val updatedList = carouselCardList.value!!.toList().map { card ->
            if (card is DiscoverCardViewModel && sku == card.sku) {
                card.isSaved = saved
            }
            card
        }
        carouselCardList.postValue(updatedList)
    }
}
