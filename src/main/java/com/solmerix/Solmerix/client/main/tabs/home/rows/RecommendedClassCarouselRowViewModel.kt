/*
 * Backs a home-screen carousel row of recommended classes. Cards from the initial query data fill
 * the list in the constructor, and fetchMore asks a CursorPaginator for the following pages,
 * starting from that data's end cursor. Each page's edges are appended as cards by the shared
 * observer. Saved-state events from BaseSeamstress flip the saved flag on matching cards and
 * repost the list. All of these subscriptions share one CompositeDisposable, which is cleared in
 * onCleared.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.apollographql.apollo.api.Response
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.rows.CardCarouselRowViewModel
import com.solmerix.Solmerix.client.common.recyclerview.rows.CarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.recyclerview.rows.DefaultCarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.rx.pagination.CursorPaginator
import com.solmerix.Solmerix.client.main.tabs.home.cards.DiscoverCardViewModel
import com.solmerix.Solmerix.client.main.tabs.home.cards.RecommendedCardViewModel
import com.solmerix.skillshareapi.graphql.ResolverErrorParser
import com.solmerix.skillshareapi.graphql.home.Home
import com.solmerix.skillshareapi.graphql.home.RecommendedClassesQuery
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RecommendedClassCarouselRowViewModel(
    val recommendedClassData: RecommendedClassesQuery.RecommendedClasses? = null,
    resources: Resources = Solmerix.getStaticResources(),
    private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
) : ViewModel(), CardCarouselRowViewModel,
    CarouselCardViewModelListManager by DefaultCarouselCardViewModelListManager() {
    override val title: CharSequence = resources.getString(R.string.home_recommended_for_you_title)
    override val subtitle: CharSequence?
        get() = null
    override val backgroundColor: Int?
        get() = null
    override val primaryTextColor: Int?
        get() = null
    private val disposables = CompositeDisposable()
    /**
     * Appends one RecommendedCardViewModel per edge of each fetched page. A response with null
     * data or no edges adds nothing.
     */
    private val observer: CompactObserver<Response<RecommendedClassesQuery.Data>> =
        CompactObserver<Response<RecommendedClassesQuery.Data>>(
            disposables,
            { response ->
                response.data?.recommendedClasses()?.edges()?.forEach { edge ->
                    addItem(RecommendedCardViewModel(edge.node()), null)
                }
            },
            { }
        )
    /**
     * Declared after observer because Kotlin initializes properties in order, so observer is
     * already set when it is passed in. The first cursor is the initial data's endCursor, or null
     * when there is no initial data.
     */
    private val paginator: CursorPaginator<Response<RecommendedClassesQuery.Data>> =
        CursorPaginator<Response<RecommendedClassesQuery.Data>>(
            recommendedClassData?.pageInfo()?.endCursor(),
            this::queryNextPage,
            observer
        )

    init {
        val collection: List<RecommendedCardViewModel>? =
            recommendedClassData?.edges()?.map {
                RecommendedCardViewModel(it.node())
            }
        // With no initial data this sets the list to null rather than to an empty list.
        carouselCardList.value = collection
        // Save or unsave events from elsewhere arrive here and are applied on the UI scheduler.
        // The subscription is added to disposables, so it ends in onCleared.
        BaseSeamstress.listen().subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe(CompactObserver(disposables, { update -> updateSavedState(update.sku, update.isSaved) }))
    }

    override fun fetchMore() {
        paginator.fetchNextPage()
    }

    override val isLoadingMore: Boolean
        get() = paginator.isLoading

    /**
     * Runs ResolverErrorParser on each response so that resolver errors become stream errors. The
     * network call runs on the io scheduler and results are delivered on the main thread.
     */
    private fun queryNextPage(endCursor: String?): Observable<Response<RecommendedClassesQuery.Data>> = Home()
        .recommendedClasses(endCursor)
        .doOnNext { ResolverErrorParser(it).throwIfAny() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Does nothing if the list is null.
     */
    fun updateSavedState(courseSku: String, isSaved: Boolean) {
        val updatedItems =
            carouselCardList.value?.toList()?.map {
                if (it is DiscoverCardViewModel && courseSku == it.sku) {
                    it.saved = isSaved
                }
                it
            } ?: return
        // postValue can be called from any thread; the new list reaches observers on the main
        // thread.
        carouselCardList.postValue(updatedItems)
    }
}
