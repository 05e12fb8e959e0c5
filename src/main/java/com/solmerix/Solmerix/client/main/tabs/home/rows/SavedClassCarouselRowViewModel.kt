/*
 * Builds the home-screen carousel row of saved classes. The card list starts from the
 * DiscoverClassData passed in, and a CursorPaginator fetches later pages starting from that data's
 * end cursor. Each page comes from queryNextPage, which runs the saved-classes query off the main
 * thread and hands each response to the shared observer. The observer turns the response's nodes
 * into DiscoverCardViewModel cards and appends them. A BaseSeamstress stream calls onDataChanged
 * on each emission. Both subscriptions go into one CompositeDisposable that onCleared clears.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.content.res.Resources
import com.apollographql.apollo.api.Response
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.rows.CardCarouselRowViewModel
import com.solmerix.Solmerix.client.common.recyclerview.rows.CarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.recyclerview.rows.DefaultCarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.rx.pagination.CursorPaginator
import com.solmerix.Solmerix.client.main.tabs.home.cards.DiscoverCardViewModel
import com.solmerix.skillshareapi.graphql.ResolverErrorParser
import com.solmerix.skillshareapi.graphql.fragment.DiscoverClassData
import com.solmerix.skillshareapi.graphql.home.Home
import com.solmerix.skillshareapi.graphql.home.SavedClassesQuery
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SavedClassCarouselRowViewModel(
        discoverClassData: DiscoverClassData,
        resources: Resources = Solmerix.getStaticResources(),
        private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
) : CardCarouselRowViewModel, CarouselCardViewModelListManager by DefaultCarouselCardViewModelListManager() {

    override val title: CharSequence = resources.getString(R.string.home_saved_classes_title)
    override val subtitle: CharSequence? = null
    override val backgroundColor: Int? = null
    override val primaryTextColor: Int? = null

    private val disposables = CompositeDisposable()

    /**
     * Receives every page the paginator loads. If any link in the chain from data() to nodes() is
     * null, nothing is added. Otherwise each node is appended in order through the delegated
     * addItem.
     */
    private val observer = CompactObserver<Response<SavedClassesQuery.Data>>(
            disposables,
            { response ->
                val viewModels = response.data()?.me()?.savedItems()?.fragments()?.discoverClassData()?.nodes()
                        ?.map { node -> DiscoverCardViewModel(node) }
                viewModels?.forEach { addItem(it, null) }
            },
            { })

    /**
     * Must stay declared after observer, because properties initialize in declaration order and
     * the paginator receives the observer when it is constructed. The first request uses the end
     * cursor of the data already shown, so page one is not fetched again.
     */
    private val paginator = CursorPaginator(discoverClassData.pageInfo().endCursor(), ::queryNextPage, observer)

    /**
     * Because of subscribeOn(io), the doOnNext error check also runs on the IO thread, before
     * results switch to the main thread.
     */
    private fun queryNextPage(cursor: String?): Observable<Response<SavedClassesQuery.Data>> =
            Home().savedClasses(cursor)
                    .doOnNext { ResolverErrorParser(it).throwIfAny() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun fetchMore() {
        paginator.fetchNextPage()
    }

    override val isLoadingMore: Boolean
        get() = paginator.isLoading

    init {
        // Fills the list with the first page synchronously, so the carousel has cards before
        // fetchMore is ever called.
        this.carouselCardList.value = discoverClassData.nodes()
                .map { node -> DiscoverCardViewModel(node) }

        // Uses the injected schedulerProvider, while queryNextPage uses the fixed Schedulers.io
        // and main-thread schedulers.
        BaseSeamstress.listen()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(CompactObserver(disposables, { onDataChanged() }))
    }

    /**
     * clear disposes both the paginator observer and the BaseSeamstress subscription, and leaves
     * the CompositeDisposable usable afterwards.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
