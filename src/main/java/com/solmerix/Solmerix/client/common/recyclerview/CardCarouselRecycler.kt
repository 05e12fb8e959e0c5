/*
 * Sets up a horizontal card carousel that snaps to the nearest card and spaces cards by a
 * dimension resource. It dims cards that extend past its edges through the exposed
 * fadeItemScrollListener.
 */
package com.solmerix.Solmerix.client.common.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R

class CardCarouselRecycler(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    val fadeItemScrollListener: FadeItemScrollListener = FadeItemScrollListener()
    var scrollingEnabled: Boolean = false

    init {
        // Horizontal scrolling is allowed only while scrollingEnabled is true. The flag is read on
        // every call, so it can be toggled at any time after construction.
        layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return scrollingEnabled
            }
        }
        LinearSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(fadeItemScrollListener)
        addItemDecoration(SpacedItemDecorator(R.dimen.card_content_margin_medium))
        scrollingEnabled = true
    }

}
