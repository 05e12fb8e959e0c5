/*
 * Handles clicks on a call-to-action card, with the behaviour chosen by owner. Owners 0 and 1
 * rewrite an already bound CtaCardViewHolder in place, for a negative or a positive rating answer.
 * Each rebinds the card's button and link to that item's follow-up callbacks. Any other owner
 * opens a two-entry bottom sheet that runs the complete-class or hide-class callback.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewHolder

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.dialog.ListBottomSheetDialog
import com.solmerix.Solmerix.client.main.tabs.home.viewModel.CtaCardViewModel

/**
 * The runtime types that eventName and eventAction must have depend on owner. A mismatch fails
 * with ClassCastException when the card is clicked, not when the listener is built.
 */
class CtaCardClickListener(
    val owner: Int,
    val eventName: Any,
    val eventAction: Any
) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        when (owner) {
            0 -> {
                val viewHolder = eventName as CtaCardViewHolder
                val item = eventAction as CtaCardViewModel.RatingCardViewModel
                // Inside this apply, the bare text and setOnClickListener target linkText. The
                // title, the containers and the action button are reached through viewHolder.
                viewHolder.linkText.apply {
                    viewHolder.titleView.text = item.negativeTitle
                    viewHolder.otherContainer.visibility = View.GONE
                    viewHolder.ratingContainer.visibility = View.VISIBLE
                    viewHolder.actionButton.apply {
                        text = item.negativePrimaryButton.text
                        // Setting a new listener replaces the one bound before, so later taps go
                        // to the feedback-entry callback.
                        setOnClickListener {
                            item.feedbackEntryClickListener.invoke()
                        }
                    }
                    text = SpannableString(item.negativeSecondaryButton.text).apply {
                        // The span runs from 0 to length, so the whole secondary label is
                        // underlined.
                        setSpan(UnderlineSpan(), 0, length, 0)
                    }
                    setOnClickListener {
                        item.storeClickListener?.invoke()
                    }
                }
                // The rating button's own callback runs only after the card has been switched, and
                // is skipped when null.
                item.negativeRatingButton.clickListener?.invoke()
            }
            // Mirrors owner 0 with the positive strings and callbacks: done instead of feedback
            // entry, and write-review instead of store.
            1 -> {
                val viewHolder = eventName as CtaCardViewHolder
                val item = eventAction as CtaCardViewModel.RatingCardViewModel
                viewHolder.linkText.apply {
                    viewHolder.titleView.text = item.positiveTitle
                    viewHolder.otherContainer.visibility = View.GONE
                    viewHolder.ratingContainer.visibility = View.VISIBLE
                    viewHolder.actionButton.apply {
                        text = item.positivePrimaryButton.text
                        setOnClickListener {
                            item.doneCtaClickListener.invoke()
                        }
                    }
                    text = SpannableString(item.positiveSecondaryButton.text).apply {
                        setSpan(UnderlineSpan(), 0, length, 0)
                    }
                    setOnClickListener {
                        item.writeReviewClickListener?.invoke()
                    }
                }
                item.positiveRatingButton.clickListener?.invoke()
            }
            else -> {
                // Here eventName must be the complete-class callback and eventAction the
                // hide-class callback, each a no-argument function.
                val completeClassListener = eventName as () -> Unit
                val hideClassListener = eventAction as () -> Unit
                val context = clickedView.context
                // A new dialog is built from the clicked view's context on every click, so nothing
                // carries over between taps.
                val bottomSheetDialog = ListBottomSheetDialog(context)
                bottomSheetDialog.replaceItems(listOf(
                    ListBottomSheetDialog.ListItem(
                        title = context.getString(R.string.home_manage_class_menu_complete_class),
                        icon = R.drawable.ic_checkmark,
                        clickListener = CompleteClassListener(completeClassListener)
                    ),
                    ListBottomSheetDialog.ListItem(
                        title = context.getString(R.string.home_manage_class_menu_hide_class),
                        icon = R.drawable.ic_private,
                        clickListener = HideClassListener(hideClassListener)
                    )
                ))
                bottomSheetDialog.show()
            }
        }
    }
}
