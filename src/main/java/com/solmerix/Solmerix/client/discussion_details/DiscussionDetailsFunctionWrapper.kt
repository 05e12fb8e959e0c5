/*
 * Lets one object act as an Rx Consumer, an Rx Predicate or an offline-view retry listener. For
 * accept and test, function must be a one-argument lambda, and for onRetry it must be a
 * DiscussionDetailsPresenter. A wrong kind fails with a ClassCastException only when the method is
 * called.
 */
package com.solmerix.Solmerix.client.discussion_details

import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Adapts a Kotlin function to Rx's [Consumer] and [Predicate], or a presenter to a retry listener.
 */
class DiscussionDetailsFunctionWrapper(
    val function: Any,
    val type: Int
) : Consumer<Any?>, Predicate<Any?>, OfflineView.OnRetryListener {
    override fun accept(param: Any?) {
        (function as Function1<Any?, Unit>).invoke(param)
    }

    override fun onRetry() {
        (function as DiscussionDetailsPresenter).apply {
            // Retry reloads only when connected: the offline view is hidden, loading is cleared,
            // and then the next page is fetched.
            val flag = !networkStateObserver.isConnected()
            function.view!!.showOfflineView(flag)
            if (!flag) {
                function.view!!.apply {
                    navigateBack()
                    hideLoading()
                    function.loadNextPageOfComments()
                }
            }
        }
    }

    override fun test(param: Any): Boolean {
        return (function as Function1<Any?, Boolean>).invoke(param)
    }
}
