package com.solmerix.Solmerix.client.common.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R

class CardCarouselRecycler(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Public so RecyclerGlobalLayoutListener can run the same fade after layout.
     */
    val fadeItemScrollListener: FadeItemScrollListener = FadeItemScrollListener()
    var scrollingEnabled: Boolean = false

    init {
        layoutManager = object : LinearLayoutManager(LinearLayoutManager.HORIZONTAL) {
            // Reads scrollingEnabled on each call, so later changes to the flag apply without
            // replacing the layout manager.
            override fun f(): Boolean {
                return scrollingEnabled
            }
        }
        LinearSnapHelper().attachToRecyclerView(this)
        j(fadeItemScrollListener)
        i(SpacedItemDecorator(R.dimen.card_content_margin_medium))
        scrollingEnabled = true
    }

}
