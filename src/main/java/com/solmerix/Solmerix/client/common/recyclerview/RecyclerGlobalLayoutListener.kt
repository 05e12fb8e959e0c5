package com.solmerix.Solmerix.client.common.recyclerview

import android.view.ViewTreeObserver

/**
 * Applies the fade alpha to the carousel's items once after layout, then unregisters itself.
 */
class RecyclerGlobalLayoutListener(private val recycler: CardCarouselRecycler) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Zero deltas are enough because onScrolled ignores dx and dy and reads child positions.
        recycler.fadeItemScrollListener.onScrolled(recycler, 0, 0)
        // Removed on the first call so the fade runs once, not on every layout pass.
        recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
