/*
 * Renders one carousel row: bindViewModel copies the title, subtitle and colours from a
 * CardCarouselRowViewModel, connects the card adapter's callbacks to that model and to a parent
 * listener, and subscribes to the model's LiveData with observeForever. Those subscriptions are
 * not tied to a lifecycle, so unBindViewModel must run before the row is rebound or dropped, or
 * the old model keeps pushing cards into this adapter. Scrolling asks the bound model to fetch
 * more, and plays, saves and end-of-row scrolls go to Mixpanel with a source chosen by the model's
 * concrete type. Popular rows also get a filter spinner whose choice goes to the model and is
 * rolled back when the model reports a load error.
 */
package com.solmerix.Solmerix.client.common.recyclerview.rows

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import com.apollographql.apollo.api.Response
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.recyclerview.CardCarouselRecycler
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity.LaunchedVia
import com.solmerix.Solmerix.client.main.tabs.home.rows.CardActionListener
import com.solmerix.Solmerix.client.main.tabs.home.rows.CardCarouselAdapter
import com.solmerix.Solmerix.client.main.tabs.home.rows.FreeClassCarouselRowViewModel
import com.solmerix.Solmerix.client.main.tabs.home.rows.InProgressClassCarouselRowViewModel
import com.solmerix.Solmerix.client.main.tabs.home.rows.PopularClassCarouselRowViewModel
import com.solmerix.Solmerix.client.main.tabs.home.rows.RecommendedClassCarouselRowViewModel
import com.solmerix.Solmerix.client.main.tabs.home.rows.SavedClassCarouselRowViewModel
import com.solmerix.Solmerix.client.main.tabs.home.rows.WelcomeCarouselRowViewModel
import com.solmerix.Solmerix.util.analytics.mixpanel.ClickedWatchTabRecommended
import com.solmerix.Solmerix.util.analytics.mixpanel.ClickedWelcomeRow
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.SaveClassEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewEndOfRowEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewFreeClassEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewInProgressClassEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewPopularClassEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewSavedClassEvent
import com.solmerix.Solmerix.util.classextensions.getThemeResource
import com.solmerix.Solmerix.util.view.recycler_view.PaginationRecyclerViewOnScrollListener
import com.solmerix.skillshareapi.graphql.courses.SaveUserClassMutation
import io.reactivex.Completable
import io.reactivex.Observable

class CardCarouselRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set by bindViewModel; the scroll listener and card callbacks read it when an event fires, so
     * they act on whichever model was bound last.
     */
    var viewModel: CardCarouselRowViewModel? = null

    /**
     * Created once with an empty list and reused across binds; cardListObserver replaces its items
     * with each posted card list.
     */
    private val adapter = CardCarouselAdapter(context, arrayListOf())

    private val cardListObserver = Observer<List<CardCarouselAdapter.CarouselCardViewModel>> { cards ->
        adapter.setItems(cards)
    }

    /**
     * isLoading == true treats a null value as not loading, so the row returns to full opacity.
     */
    private val filterLoadingObserver = Observer<Boolean> { isLoading ->
        // dim the cards while a new filter is loading
        recycler.alpha = if (isLoading == true) 0.5f else 1f
    }

    /**
     * Kept so unBindViewModel can remove the exact observer instance made in bindViewModel; null
     * for rows that are not Popular rows and after unbind.
     */
    private var filterEventObserver: Observer<PopularClassCarouselRowViewModel.Event?>? = null

    private val titleView: TextView
    private val subtitleView: TextView
    private val recycler: CardCarouselRecycler
    private val filterSpinner: Spinner

    init {
        // Inflates into this LinearLayout itself, so the findViewById calls below find the
        // inflated children and must come after this line.
        inflate(context, R.layout.view_card_carousel_row, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        titleView = findViewById(R.id.card_carousel_row_title)
        subtitleView = findViewById(R.id.card_carousel_row_header_subtitle)
        // The layout must hold a CardCarouselRecycler at this id; any other view type throws
        // ClassCastException here.
        recycler = findViewById(R.id.card_carousel_row_recycler) as CardCarouselRecycler
        filterSpinner = findViewById(R.id.card_carousel_row_filter_spinner)

        recycler.adapter = adapter

        // Every report from the listener asks the model for more items, so fetchMore is called
        // repeatedly while scrolling and must cope with that.
        recycler.addOnScrollListener(PaginationRecyclerViewOnScrollListener(4) { remainingNumberOfRowsNotVisible ->
            viewModel?.let {
                it.fetchMore()

                // The event fires only when the count reaches 0 and no page is loading, so hitting
                // the end while more items are still arriving logs nothing.
                if (remainingNumberOfRowsNotVisible == 0 && !it.isLoadingMore) {
                    // we have scrolled to the end of the list
                    analyticsSourceOf(it)?.let { rowSource ->
                        val totalItemCount = it.carouselCardList.value?.count() ?: -1
                        MixpanelTracker.track(ViewEndOfRowEvent(rowSource, totalItemCount))
                    }
                }
            }
        })
    }

    fun getFilterSpinner() = filterSpinner

    fun getSubtitle(): TextView = subtitleView


    fun getTitle(): TextView = titleView

    /**
     * Maps the model's concrete type to the analytics row source; null or any other type gives
     * null and callers then skip their event, so a new row type sends no save or end-of-row events
     * until it is added here.
     */
    private fun analyticsSourceOf(viewModel: CardCarouselRowViewModel?): String? {
        return when (viewModel) {
            is InProgressClassCarouselRowViewModel -> "in_progress"
            is SavedClassCarouselRowViewModel -> "saved"
            is PopularClassCarouselRowViewModel -> "popular"
            is FreeClassCarouselRowViewModel -> "free"
            is WelcomeCarouselRowViewModel -> "welcome"
            is RecommendedClassCarouselRowViewModel -> "recommended"
            else -> null
        }
    }

    /**
     * Only recommended and welcome rows get their own launch source; every other row, null
     * included, reports HOME.
     */
    private fun getLaunchedViaForViewModel(viewModel: CardCarouselRowViewModel?): LaunchedVia {
        return when (viewModel) {
            is RecommendedClassCarouselRowViewModel -> LaunchedVia.HOME_RECOMMENDED_FOR_YOU
            is WelcomeCarouselRowViewModel -> LaunchedVia.WELCOME_ROW
            else -> LaunchedVia.HOME
        }
    }

    private fun logClassSaved(viewModel: CardCarouselRowViewModel?) {
        // Saves are always attributed to the "home" screen; only the row source varies.
        analyticsSourceOf(viewModel)?.let { MixpanelTracker.track(SaveClassEvent(null, "home", it)) }
    }

    private fun logClassViewed(viewModel: CardCarouselRowViewModel?) {
        // Popular events read the filter's value at click time, so changing the filter before
        // clicking changes what is logged.
        val event: MixpanelEvent? = when (viewModel) {
            is InProgressClassCarouselRowViewModel -> ViewInProgressClassEvent()
            is SavedClassCarouselRowViewModel -> ViewSavedClassEvent()
            is PopularClassCarouselRowViewModel -> ViewPopularClassEvent(viewModel.filter.currentValue)
            is FreeClassCarouselRowViewModel -> ViewFreeClassEvent()
            is RecommendedClassCarouselRowViewModel -> ClickedWatchTabRecommended
            is WelcomeCarouselRowViewModel -> ClickedWelcomeRow
            else -> null
        }

        event?.let { MixpanelTracker.track(it) }
    }

    /**
     * Each observeForever call here adds a subscription that only unBindViewModel removes, so
     * every bind must be followed by an unbind before the next one.
     */
    fun bindViewModel(cardCarouselRowViewModel: CardCarouselRowViewModel, parentClassActionListener: CardCarouselAdapter.ClassActionListener) {
        titleView.text = cardCarouselRowViewModel.title

        // A null primaryTextColor falls back to the theme's themeColorPrimaryDark for both title
        // and subtitle.
        titleView.setTextColor(cardCarouselRowViewModel.primaryTextColor ?: context.getThemeResource(R.attr
                .themeColorPrimaryDark))
        subtitleView.setTextColor(cardCarouselRowViewModel.primaryTextColor ?: context.getThemeResource(R.attr
                .themeColorPrimaryDark))
        // Applied only when non-null; with null the container keeps whatever background it already
        // has.
        cardCarouselRowViewModel.backgroundColor?.let {
            (findViewById<LinearLayout>(R.id.card_carousel_row_container)).setBackgroundColor(it)
        }

        // A null subtitle is hidden with GONE so it takes no space under the title.
        cardCarouselRowViewModel.subtitle?.let {
            subtitleView.text = cardCarouselRowViewModel.subtitle
            subtitleView.visibility = View.VISIBLE
        } ?: run {
            subtitleView.visibility = View.GONE
        }

        // Only Popular rows set up and show the spinner; other rows leave it untouched here.
        if (cardCarouselRowViewModel is PopularClassCarouselRowViewModel) {
            val filter = cardCarouselRowViewModel.filter
            val popularFilterAdapter = ArrayAdapter.createFromResource(context,
                    filter.itemsArrayRes, R.layout.home_filter_spinner_display)
            popularFilterAdapter.setDropDownViewResource(R.layout.filter_spinner_dropdown_item)
            filterSpinner.adapter = popularFilterAdapter

            // Restores the model's stored choice before the listener is attached, so a rebound row
            // shows the model's current filter.
            filterSpinner.setSelection(filter.currentSelection)

            // The spinner position goes to filterSelected; the error path below reads the
            // selection back from the model, not from the spinner.
            filterSpinner.onItemSelectedListener = FilterItemSelectedListener {
                cardCarouselRowViewModel.filterSelected(it)
            }

            filterSpinner.visibility = View.VISIBLE

            cardCarouselRowViewModel.isLoadingNewFilter.observeForever(filterLoadingObserver)

            val eventObserver = Observer<PopularClassCarouselRowViewModel.Event?> { event ->
                when (event) {
                    // restore the previous selection when the new filter failed to load
                    PopularClassCarouselRowViewModel.Event.ERROR_LOADING_FILTER ->
                        filterSpinner.setSelection(cardCarouselRowViewModel.filter.currentSelection)
                    // NONE and null need no action; listing them keeps the when exhaustive.
                    PopularClassCarouselRowViewModel.Event.NONE -> Unit
                    null -> Unit
                }
            }
            filterEventObserver = eventObserver
            cardCarouselRowViewModel.event.observeForever(eventObserver)
        }

        // Assigned before the listeners below, which read this field, not the parameter, when
        // logging and choosing the launch source.
        this.viewModel = cardCarouselRowViewModel

        adapter.classActionListener = object : CardCarouselAdapter.ClassActionListener {
            override fun playClassBySku(courseSku: String, courseThumbnailUrl: String, autoPlay: Boolean, launchedVia: LaunchedVia) {
                // The adapter's autoPlay and launchedVia arguments are replaced: autoplay is true
                // only for in-progress rows, and the launch source comes from the row type, e.g. a
                // welcome row always passes WELCOME_ROW.
                parentClassActionListener.playClassBySku(courseSku, courseThumbnailUrl, cardCarouselRowViewModel is InProgressClassCarouselRowViewModel, getLaunchedViaForViewModel(viewModel))

                logClassViewed(viewModel)
            }

            override fun saveClassBySku(courseSku: String): Observable<Response<SaveUserClassMutation.Data>> {
                // doOnNext logs once per emitted response, so the event is sent only after the
                // parent call emits, never when it errors.
                return parentClassActionListener.saveClassBySku(courseSku)
                        .doOnNext { logClassSaved(viewModel) }
            }

            override fun unSaveClassBySku(courseSku: String): Completable {
                // Unsaves pass straight through with no analytics.
                return parentClassActionListener.unSaveClassBySku(courseSku)
            }
        }

        adapter.cardActionListener = object : CardActionListener {
            override fun removeCard(position: Int) {
                // With no bound model the removal is dropped.
                viewModel?.removeItem(position)
            }
        }

        // Subscribed last, after both listeners are set, because observeForever delivers any
        // current list at once and those cards need working callbacks.
        cardCarouselRowViewModel.carouselCardList.observeForever(cardListObserver)
    }

    /**
     * Removes every subscription bindViewModel made; the Popular-only observers are matched by
     * type, so for other rows those steps do nothing.
     */
    fun unBindViewModel() {
        viewModel?.let {
            it.carouselCardList.removeObserver(cardListObserver)
        }
        (viewModel as? FilterableRow)?.isLoadingNewFilter?.removeObserver(filterLoadingObserver)
        (viewModel as? PopularClassCarouselRowViewModel)?.let { row -> filterEventObserver?.let { row.event.removeObserver(it) } }
        filterEventObserver = null
    }
}
