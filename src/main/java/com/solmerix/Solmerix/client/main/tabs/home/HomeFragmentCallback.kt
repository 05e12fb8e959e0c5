package com.solmerix.Solmerix.client.main.tabs.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.functions.Consumer

/**
 * Adapts a [HomeFragment] refresh or a function to the [Consumer] and
 * [SwipeRefreshLayout.OnRefreshListener] interfaces.
 */
class HomeFragmentCallback(
    private val target: Any,
    private val kind: Int,
) : Consumer<Any?>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only valid when target is a HomeFragment; otherwise the cast throws ClassCastException.
     */
    override fun onRefresh() {
        (target as HomeFragment).refresh()
    }

    /**
     * Requires target to be a one-argument function; its return value is dropped.
     */
    override fun accept(value: Any?) {
        // Every kind forwards the value to the wrapped function
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?).invoke(value)
    }

}
