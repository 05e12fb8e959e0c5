/*
 * Builds the home screen's welcome carousel row from a welcome-classes query result, turning each
 * class node into a card. The subtitle inserts the user's capitalized first name, coloured with
 * the theme accent, into a string template. During construction it also subscribes to
 * `BaseSeamstress.listen()`, with work on the IO scheduler and results on the UI scheduler, and
 * hands the events to a `ListenSubscriber` that holds this view model. That subscription lives in
 * `disposables` until `onCleared`.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.lifecycle.ViewModel

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.rows.CardCarouselRowViewModel
import com.solmerix.Solmerix.client.common.recyclerview.rows.CarouselCardViewModelListManager
import com.solmerix.Solmerix.client.common.recyclerview.rows.DefaultCarouselCardViewModelListManager
import com.solmerix.Solmerix.client.main.tabs.home.cards.DiscoverCardViewModel
import com.solmerix.Solmerix.client.main.tabs.home.cards.WelcomeCardViewModel
import com.solmerix.Solmerix.util.classextensions.getColorCompat
import com.solmerix.Solmerix.util.classextensions.getThemeResource
import com.solmerix.skillshareapi.graphql.home.WelcomeRowClassesQuery
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver

import app.solmerix.internal.client.home.rows.welcome.listeners.ListenSubscriber

import io.reactivex.disposables.CompositeDisposable

/**
 * The defaults pull the context, the current user's first name and an async scheduler provider
 * from application singletons at construction time, so tests can pass their own.
 */
class WelcomeCarouselRowViewModel(
    welcomeClassData: WelcomeRowClassesQuery.Items,
    context: Context = Solmerix.getContext(),
    private val userName: String = Solmerix.getSessionManager().currentUser.firstname,
    private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
) : ViewModel(), CardCarouselRowViewModel, CarouselCardViewModelListManager by DefaultCarouselCardViewModelListManager() {
    override val title: CharSequence = context.getString(R.string.home_welcome_title)

    override val backgroundColor = context.getThemeResource(R.attr.themeColorPrimaryDark)
    override val primaryTextColor = context.getColorCompat(R.color.white)

    private val disposables = CompositeDisposable()
    /**
     * The template is capitalized once here. Only the name is capitalized per read.
     */
    private val subtitleTemplate = context.getString(R.string.home_welcome_message).capitalize()
    private val accentColor = context.getThemeResource(R.attr.themeColorPrimary)
    /**
     * The subtitle is rebuilt on every read, with a fresh span. `expandTemplate` replaces the `^1`
     * placeholder with the coloured name, so a template "welcome, ^1" and the name "ana" give
     * "Welcome, Ana", with "Ana" in the accent colour.
     */
    override val subtitle: CharSequence
        get() {
            val name = SpannableString(userName.capitalize())
            name.setSpan(ForegroundColorSpan(accentColor), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return TextUtils.expandTemplate(subtitleTemplate, name)
        }

    override val isLoadingMore = false

    init {
        // Only nodes that cast to `AsClass` become cards, and other node types are skipped. For
        // example, edges [class, other, class] give two cards. Null edges give an empty list, so
        // `carouselCardList.value` is always set once construction finishes.
        carouselCardList.value = welcomeClassData.edges()
            ?.fold(mutableListOf<CardCarouselAdapter.CarouselCardViewModel>()) { l, edge ->
                (edge.node() as? WelcomeRowClassesQuery.AsClass)?.let { l += WelcomeCardViewModel(it) }
                l
            } ?: mutableListOf()
        // `CompactObserver` receives `disposables`, which lets `onCleared` tie this subscription
        // to the view model's lifetime.
        BaseSeamstress.listen()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(CompactObserver(disposables, ListenSubscriber(this)))
    }

    /**
     * This relies on the list set in `init`, because `!!` throws if the value is null. It sets
     * `isSaved` in place on every `DiscoverCardViewModel` whose `sku` matches and leaves all other
     * cards untouched. It then posts a new list instance, which can be called from any thread and
     * reaches observers asynchronously.
     */
    fun updateSavedState(courseSku: String, isSaved: Boolean) {
        val newList = carouselCardList.value!!.map {
            if (it is DiscoverCardViewModel && courseSku == it.sku) it.isSaved = isSaved
            it
        }
        carouselCardList.postValue(newList)
    }

    override fun fetchMore() {

    }
    /**
     * Clearing the disposables stops the `listen()` subscription when the view model is discarded.
     */
    public override fun onCleared() {
        disposables.clear()
    }
}
