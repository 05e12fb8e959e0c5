package com.solmerix.Solmerix.client.common.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R

/**
 * Puts [spacingRes] between the items of a list: to the right of each item but the last in a
 * horizontal list, below each item but the last in a vertical one. A spacing id of 0 adds nothing.
 */
class SpacedItemDecorator @JvmOverloads constructor(
    @DimenRes private val spacingRes: Int = R.dimen.card_content_margin_medium
) : RecyclerView.ItemDecoration() {

    enum class Orientation {
        HORIZONTAL,
        VERTICAL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (spacingRes == 0) return
        val position = parent.getChildAdapterPosition(view)
        val lastPosition = state.itemCount - 1
        if (position == RecyclerView.NO_POSITION || position >= lastPosition) return
        val spacing = parent.resources.getDimensionPixelOffset(spacingRes)
        val layoutManager = parent.layoutManager
        if (layoutManager is LinearLayoutManager && layoutManager.orientation == RecyclerView.VERTICAL) {
            outRect.bottom = spacing
        } else {
            outRect.right = spacing
        }
    }
}
