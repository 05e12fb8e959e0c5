/*
 * Turns search-bar taps pushed into actions into OpenSearch events on events, through one
 * subscription made at construction and ended by destroy.
 */
package com.solmerix.Solmerix.client.main.tabs.search

import androidx.lifecycle.MutableLiveData
import com.solmerix.Solmerix.client.common.view.helper.Event
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/** The search tab: a tap on its search bar opens the search screen. */
class SearchTabViewModel {
    val actions: PublishSubject<Action> = PublishSubject.create()
    val events = MutableLiveData<Event<SearchTabEvent>>()

    /**
     * postValue lets onNext come from any thread. Values posted before the main thread runs can
     * collapse into the last one.
     */
    private val disposable: Disposable = actions.ofType(Action.SearchBarClicked::class.java)
        .subscribe { events.postValue(Event(SearchTabEvent.OpenSearch)) }

    fun destroy() {
        disposable.dispose()
    }

    sealed class Action {
        object SearchBarClicked : Action()
    }

    sealed class SearchTabEvent {
        object OpenSearch : SearchTabEvent()
    }
}
