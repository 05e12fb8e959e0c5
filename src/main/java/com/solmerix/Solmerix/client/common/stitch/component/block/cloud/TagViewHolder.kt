/*
 * Binds a string to a tag text view in a NoSwipeRecyclerView list and styles it as clickable or
 * not, and as selected or not. bindTo sets the text and routes touches and clicks through private
 * handlers. Those handlers read the listener fields when an event arrives, so listeners set before
 * or after binding both take effect. The nested ViewBinder caches the text view it looks up.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.cloud

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.component.common.no_swipe_recycler_view.NoSwipeRecyclerView
import com.solmerix.Solmerix.util.animation.BounceAnimationOnTouchListener
import com.solmerix.Solmerix.util.classextensions.resolveThemeColor

open class TagViewHolder(view: View) : NoSwipeRecyclerView.ViewHolder<String>(view) {

    private val viewBinder: ViewBinder = ViewBinder(view)
    private var onTagClickListener: View.OnClickListener? = null
    /**
     * Defaults to a bounce animation and can be replaced through setOnTagTouchListener. It runs
     * only while a click listener is set.
     */
    private var onTagTouchListener: View.OnTouchListener = BounceAnimationOnTouchListener()

    override fun bindTo(data: String) {
        viewBinder.tagTextView.text = data

        viewBinder.tagTextView.setOnTouchListener { v, event -> onTagTouch(v, event) }
        viewBinder.tagTextView.setOnClickListener { v -> onTagClick(v) }
    }

    /**
     * Clickable tags get primary-colored text on the unselected background, and non-clickable tags
     * get dark grey text on the plain tag background. A later call to setSelected overwrites both
     * the background and the text color, so whichever call runs last wins.
     */
    fun setClickable(isClickable: Boolean) {
        val colorRes = if (isClickable) R.attr.themeColorPrimary else R.attr.themeColorGreyDark
        val textColor: Int = viewBinder.tagTextView.context.resolveThemeColor(colorRes)
        viewBinder.tagTextView.setTextColor(textColor)

        viewBinder.tagTextView.setBackgroundResource(
            if (isClickable) {
                R.drawable.onboarding_tag_view_background_unselected
            } else {
                R.drawable.tag_view_background
            }
        )
    }

    fun setOnTagClickListener(onTagClickListener: View.OnClickListener?) {
        this.onTagClickListener = onTagClickListener
    }

    fun setOnTagTouchListener(onTagTouchListener: View.OnTouchListener) {
        this.onTagTouchListener = onTagTouchListener
    }

    /**
     * A selected tag gets the selected background with primary-colored text. An unselected tag
     * gets the unselected background with white text.
     */
    fun setSelected(shouldSelect: Boolean) {
        viewBinder.tagTextView.setBackgroundResource(
            if (shouldSelect) {
                R.drawable.onboarding_view_tag_selected
            } else {
                R.drawable.onboarding_tag_view_background_unselected
            }
        )
        val context = viewBinder.tagTextView.context
        val whiteRes = ContextCompat.getColor(context, R.color.white)

        val primaryColor = context.resolveThemeColor(R.attr.themeColorPrimary)
        viewBinder.tagTextView.setTextColor(if (shouldSelect) primaryColor else whiteRes)
    }

    //region Listener Methods
    private fun onTagClick(v: View) {
        onTagClickListener?.onClick(v)
    }

    // The touch feedback only runs while a click listener is set.
    private fun onTagTouch(v: View, event: MotionEvent): Boolean {
        if (onTagClickListener != null) {
            onTagTouchListener.onTouch(v, event)
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // and can fire the click that reaches onTagClick.
        return false
    }
    //endregion

    inner class ViewBinder(view: View) : com.solmerix.Solmerix.client.common.view.helper.ViewBinder(
        view
    ) {
        private var cachedTagTextView: TextView? = null

        /**
         * Each read passes the cached view to getView and stores whatever it returns back into the
         * cache.
         */
        val tagTextView: TextView
            get() = getView<TextView>(cachedTagTextView, R.id.view_tag_view_text_view)
                .also { cachedTagTextView = it }
    }
}
