/*
 * Shows a class card's badge as plain text: setting a badge stores it, then either shows that
 * badge's label string or removes the view from the layout.
 */
package com.solmerix.Solmerix.client.common.recyclerview.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.solmerix.Solmerix.R

/** The label a class card shows over its image: an original, a staff pick, or nothing. */
class ClassCardBadgeOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Each badge holds the string resource of its label; NONE holds null, and a null label is what
     * hides the view.
     */
    enum class Badge(@StringRes val label: Int?) {
        SOLMERIX_ORIGINAL(R.string.class_card_badge_original),
        STAFF_PICK(R.string.class_card_badge_staff_pick),
        NONE(null),
    }

    var currentBadge: Badge = Badge.NONE
        private set

    fun setCurrentBadge(badge: Badge) {
        currentBadge = badge
        val label = badge.label
        if (label == null) {
            // GONE rather than INVISIBLE, so a card without a badge keeps no empty space for it.
            visibility = View.GONE
        } else {
            setText(label)
            visibility = View.VISIBLE
        }
    }
}
