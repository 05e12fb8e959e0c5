/*
 * Backs the free-classes carousel row, whose card list starts from the given DiscoverClassData
 * nodes. fetchMore loads later pages through a CursorPaginator seeded with that data's end cursor.
 * List storage and the change callback are delegated to a DefaultCarouselCardViewModelListManager.
 * A BaseSeamstress.listen() subscription runs alongside the paging; responses and events go to
 * handlers built with this instance, and all subscriptions share one CompositeDisposable.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.apollographql.apollo.api.Response
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.rows.CardCarouselRowViewModel
import com.solmerix.Solmerix.client.common.recyclerview.rows.CarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.recyclerview.rows.DefaultCarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.rx.pagination.CursorPaginator
import com.solmerix.Solmerix.client.main.tabs.home.cards.DiscoverCardViewModel
import com.solmerix.skillshareapi.graphql.fragment.DiscoverClassData
import com.solmerix.skillshareapi.graphql.home.FreeClassesQuery
import com.solmerix.skillshareapi.graphql.home.Home
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver

import synthetic.lambdas.app.client.main.tabs.home.rows.ErrorHandler
import synthetic.lambdas.app.client.main.tabs.home.rows.ResponseConsumer
import synthetic.lambdas.app.client.main.tabs.home.rows.ResponseErrorAction
import synthetic.lambdas.app.client.main.tabs.home.rows.SeamstressListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FreeClassCarouselRowViewModel(
        discoverClassData: DiscoverClassData, context: Context = Solmerix.getContext(),
        private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider())
    : ViewModel(), CardCarouselRowViewModel, CarouselCardViewModelListManager {

    override val backgroundColor: Int?
        get() = null
    override val primaryTextColor: Int?
        get() = null

    override val title: CharSequence = context.getString(R.string.home_free_classes_title)
    override val subtitle: CharSequence?
        get() = null

    private val carouselListManager: CarouselCardViewModelListManager = DefaultCarouselCardViewModelListManager()

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Must stay declared before cursorPaginator, which receives it while being initialized. Page
     * responses go to ResponseConsumer and errors go to ErrorHandler.
     */
    private val freeClassesObserver = CompactObserver(disposables,
            ResponseConsumer(this), ErrorHandler)

    private val cursorPaginator = CursorPaginator(discoverClassData.pageInfo().endCursor(), ::queryNextPage,
            compactObserver = freeClassesObserver)

    /**
     * Sets saved on every DiscoverCardViewModel whose sku matches; for example, sku "A" with true
     * flags only the "A" cards. The cards are mutated in place, and postValue hands observers a
     * new list instance later, on the main thread. The !! relies on the list that init sets.
     */
    fun updateSavedState(courseSku: String, isSaved: Boolean) {
        val newList = carouselCardList.value!!.toList().map {
            if (it is DiscoverCardViewModel && courseSku == it.sku) {
                it.saved = isSaved
            }
            it
        }

        carouselCardList.postValue(newList)
    }

    /**
     * Passed to the paginator as a function reference. Each response passes through
     * ResponseErrorAction before delivery, with the query on the io scheduler and results on the
     * Android main thread.
     */
    private fun queryNextPage(cursor: String?): Observable<Response<FreeClassesQuery.Data>> {
        return Home().freeClasses(cursor)
                .doOnNext(ResponseErrorAction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs after carouselListManager is initialized above, because carouselCardList reads through
     * it; moving this block earlier would reach an uninitialized manager.
     */
    init {
        carouselCardList.value = discoverClassData.nodes().map(::DiscoverCardViewModel)
        BaseSeamstress.listen()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(CompactObserver(disposables, SeamstressListener(this)))
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * The paginator tracks the cursor and the loading flag that isLoadingMore reads.
     */
    override fun fetchMore() {
        cursorPaginator.fetchNextPage()
    }

    override val isLoadingMore: Boolean
        get() = cursorPaginator.isLoading

    override val carouselCardList: MutableLiveData<List<CardCarouselAdapter.CarouselCardViewModel>>
        get() = carouselListManager.carouselCardList
    override var onDataChanged: () -> Unit
        get() = carouselListManager.onDataChanged
        set(value) {
            carouselListManager.onDataChanged = value
        }

    override fun addItem(item: CardCarouselAdapter.CarouselCardViewModel, position: Int?) {
        carouselListManager.addItem(item, position)
    }

    override fun removeItem(position: Int) {
        carouselListManager.removeItem(position)
    }
}
