/*
 * Builds a carousel row of in-progress class cards and loads further pages of them on demand. The
 * constructor fills the delegated carouselCardList from the first page's nodes. Each later page
 * comes from the cursor paginator, which calls queryNextPage, and onDataReceived appends its cards
 * to the list. updateRatingsCtaState inserts or removes a rating card by comparing the current
 * eligibility with showingRatingCard. Every subscription goes into one CompositeDisposable, which
 * onCleared clears.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import com.apollographql.apollo.api.Response
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.rows.CardCarouselRowViewModel
import com.solmerix.Solmerix.client.common.recyclerview.rows.CarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.recyclerview.rows.DefaultCarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.rx.pagination.CursorPaginator
import com.solmerix.Solmerix.client.main.tabs.home.cards.CtaCardViewModel
import com.solmerix.Solmerix.client.main.tabs.home.cards.InProgressCardViewModel
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings
import com.solmerix.Solmerix.util.classextensions.getThemeResource
import com.solmerix.skillshareapi.api.models.user.AppUser
import com.solmerix.skillshareapi.graphql.ResolverErrorParser
import com.solmerix.skillshareapi.graphql.fragment.InProgressClassData
import com.solmerix.skillshareapi.graphql.home.Home
import com.solmerix.skillshareapi.graphql.home.InProgressQuery
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The context, resources and settings default to the application object's instances, so callers
 * only have to supply the data and the user.
 */
class InProgressClassCarouselRowViewModel(
    inProgressClassData: InProgressClassData,
    private val context: Context = Solmerix.getContext(),
    private val resources: Resources = Solmerix.getStaticResources(),
    private val appSettings: AppSettings = Solmerix.getAppSettings(),
    private val currentUser: AppUser,
    private val shouldShowSubtitle: Boolean = true
) : CardCarouselRowViewModel, CarouselCardViewModelListManager by DefaultCarouselCardViewModelListManager() {

    override val title: CharSequence = context.getString(R.string.home_continue_watching_title)

    private val disposables = CompositeDisposable()

    /**
     * Rebuilt on each read. The first name, or empty when null, is coloured across its whole
     * length with the theme's secondary colour. It is then put into the welcome format through
     * expandTemplate, which keeps the span. Returns null when the subtitle is disabled.
     */
    override val subtitle: CharSequence?
        get() = if (shouldShowSubtitle) {
            val name = currentUser.firstname.orEmpty()
            SpannableString(name).apply {
                setSpan(
                    ForegroundColorSpan(getThemeResource(context, R.attr.themeColorSecondary)),
                    0,
                    name.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.let {
                TextUtils.expandTemplate(resources.getString(R.string.home_welcome_back_format), it)
            }
        } else {
            null
        }

    /**
     * The error callback is empty, so a failed page adds no cards and nothing is shown to the
     * user.
     */
    private val observer = CompactObserver<Response<InProgressQuery.Data>>(
        disposables,
        { onDataReceived(it) },
        { }
    )

    private fun onDataReceived(response: Response<InProgressQuery.Data>) {
        // A response without data becomes an empty list, so the append below leaves the list
        // unchanged.
        val nodes = response.data?.inProgressClasses?.nodes ?: emptyList()
        val carouselCardModels = nodes.map(::InProgressCardViewModel)
        // Appends rather than replaces. For example, 10 cards plus a page of 5 gives 15, and a
        // rating card already at index 1 stays there.
        carouselCardList.value = carouselCardList.value.orEmpty() + carouselCardModels
    }

    /**
     * Declared after observer because property initializers run top to bottom, so observer is
     * already set when it is passed here. Paging starts from the first page's end cursor.
     */
    private val paginator = CursorPaginator(
        pageCursor = inProgressClassData.pageInfo().endCursor(),
        pageFetcher = ::queryNextPage,
        observer = observer
    )

    /**
     * Throwing in doOnNext turns resolver errors into onError for the observer. Results are
     * delivered on the main thread, so the list is only updated there.
     */
    private fun queryNextPage(nextPageCursor: String?): Observable<Response<InProgressQuery.Data>> =
        Home()
            .inProgressClasses(nextPageCursor)
            .doOnNext { ResolverErrorParser(it).throwIfAny() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override val isLoadingMore: Boolean
        get() = paginator.isLoading

    override fun fetchMore() {
        paginator.fetchNextPage()
    }

    override val backgroundColor: Int?
        get() = null

    override val primaryTextColor: Int?
        get() = null

    /**
     * Disposes the paginator's subscriptions, so no response arrives after the row is cleared.
     */
    override fun onCleared() {
        disposables.clear()
    }

//    Rating Views
    var showingRatingCard = false
    private var ratingSubmitted = false
    private var feedbackSubmitted = false

    /**
     * Runs after the fields above are initialized, so the rating flags are false and the card list
     * is filled before the check.
     */
    init {
        carouselCardList.value = inProgressClassData.nodes().map { node -> InProgressCardViewModel(node) }
        updateRatingsCtaState()
    }

    private fun shouldShowRatingCard(): Boolean {
        val appRaterCompleted = appSettings.globalSettings.appRaterCompleted
        // When the rater was never shown, this is 0 and the elapsed time is the whole epoch, so
        // the interval check passes.
        val appRaterLastShownTime = appSettings.globalSettings.appRaterShownMillis ?: 0L
        val millisSinceAppRaterLastShown = System.currentTimeMillis() - appRaterLastShownTime
        // 30 days in milliseconds
        val rateUsCardShowInterval = 2_592_000_000L
        // With no in-progress cards, the rating card is never shown.
        return !appRaterCompleted
                && millisSinceAppRaterLastShown >= rateUsCardShowInterval
                && carouselCardList.value!!.isNotEmpty()
    }

    /**
     * Shows one thank-you toast for a submission, then resets both flags so it is not shown again.
     * The list changes only when eligibility differs from showingRatingCard.
     */
    fun updateRatingsCtaState() {
        if (ratingSubmitted) {
            Toast.makeText(context, R.string.thanks_for_rating, Toast.LENGTH_LONG).show()
        } else if (feedbackSubmitted) {
            Toast.makeText(context, R.string.thanks_for_feedback, Toast.LENGTH_LONG).show()
        }
        ratingSubmitted = false
        feedbackSubmitted = false

        if (shouldShowRatingCard() != showingRatingCard) {
            if (!shouldShowRatingCard()) {

                // The card is found by its type, since later inserts and appends can move its
                // position.
                val itemToRemove =
                    carouselCardList.value!!.indexOfFirst { it is CtaCardViewModel.RatingCardViewModel }
                removeItem(itemToRemove)

            } else {

                // Dismissing removes the card at once. Done and report only set flags, which the
                // next call to this method acts on.
                val ratingCard = CtaCardViewModel.RatingCardViewModel(
                    clickDialogDismiss = {
                        removeItem(carouselCardList.value!!.indexOfFirst { it is CtaCardViewModel.RatingCardViewModel })
                        showingRatingCard = false
                    },
                    clickCtaDone = { ratingSubmitted = true },
                    clickCtaReport = { feedbackSubmitted = true },
                    context = context
                )
                // Inserted at index 1, just after the first card.
                addItem(
                    ratingCard,
                    PUSH_OPT_IN_CARD_INDEX
                )
            }


            showingRatingCard = shouldShowRatingCard()
        }
    }

    companion object {
        const val PUSH_OPT_IN_CARD_INDEX = 1
    }
}
