package com.solmerix.Solmerix.client.common.recyclerview

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.solmerix.Solmerix.R

/**
 * Implementation of {@link RecyclerView.ItemDecoration} which adds right and left margins to column carousel items.
 *
 * The {@code rightMargin} represents the margin between the items, and and the leading margin is applied to the leading
 * item.
 */
class CarouselItemDecorator @JvmOverloads constructor(private val rightMargin: Int? = null, val leadingMargin: Int? = null) : RecyclerView.ItemDecoration() {

    var topMargin: Int? = null
    var bottomMargin: Int? = null


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // rightMargin and leadingMargin are dimension resource ids, not pixels. A null id falls
        // back to R.dimen.activity_margin.
        val rightMarginDimension = rightMargin ?: R.dimen.activity_margin
        val rightMarginPixels = parent.context.resources.getDimensionPixelOffset(rightMarginDimension)

        val leadingMarginDimension = leadingMargin ?: R.dimen.activity_margin
        val leadingMarginPixels = parent.context.resources.getDimensionPixelOffset(leadingMarginDimension)


        // Only the item at adapter position 0 gets a left offset. Every item, the last included,
        // gets the right offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = leadingMarginPixels
        }

        outRect.right = rightMarginPixels

        // Vertical offsets are only set once a dimension id has been given. Otherwise outRect.top
        // and outRect.bottom are left unchanged.
        topMargin?.let {
            outRect.top = parent.context.resources.getDimensionPixelOffset(it)
        }

        bottomMargin?.let {
            outRect.bottom = parent.context.resources.getDimensionPixelOffset(it)
        }


    }

    /**
     * Both arguments are dimension resource ids. Returns this so the call can be chained.
     */
    fun setVerticalMargins(top: Int, bottom: Int): CarouselItemDecorator {
        topMargin = top
        bottomMargin = bottom

        return this
    }
}
