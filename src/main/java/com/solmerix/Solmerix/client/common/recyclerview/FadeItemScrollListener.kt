/*
 * Dims the items of a horizontal LinearLayoutManager list by how far each one extends past the
 * list's left or right edge, and leaves fully visible items opaque. Alpha is recomputed for every
 * attached child on each scroll callback; vertical or non-linear layouts are left untouched.
 */
package com.solmerix.Solmerix.client.common.recyclerview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

class FadeItemScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        if (layoutManager != null && layoutManager is LinearLayoutManager) {
            if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                val last: Int = recyclerView.layoutManager?.childCount ?: 0
                if (last >= 0) {
                    for (index in 0..last) {
                        val view: View? = recyclerView.getChildAt(index)
                        if (view != null) {
                            // focusAreaEnd is half the item width, so dimming reaches its floor
                            // once half the item is off screen. The Int distance is divided by
                            // this Double, so the division is not truncated.
                            val focusAreaStart = view.width * 0.5
                            val focusAreaEnd = view.width - focusAreaStart
                            if (view.left < 0) { // on left of screen
                                val distanceOffFocus = -view.left
                                val alpha = min(distanceOffFocus / focusAreaEnd, 1.0)
                                // Alpha falls linearly from 1 to 0.6. For example, a 200 px item
                                // whose left is at -50 gives 50 / 100 = 0.5 and an alpha of 0.8;
                                // at -100 or further left it stays at 0.6.
                                view.alpha = 1f - (alpha * 0.4).toFloat()
                            } else if (view.right > recyclerView.width) { // on right of screen
                                val distanceOffFocus = view.right - recyclerView.width
                                val alpha = min(distanceOffFocus / focusAreaEnd, 1.0)
                                view.alpha = 1f - (alpha * 0.4).toFloat()
                            } else { // in focus
                                view.alpha = 1f
                            }
                        }
                    }
                }
            }
        }
    }
}
