/*
 * Binds one RecommendedCardViewModel to a class card's views: title, images, teacher text,
 * duration, lesson count, badge and save icon. Child views are looked up once, when the holder is
 * created, and are reused on every later bind. A tap on save is passed to the view model together
 * with a callback. If that callback runs, a bottom sheet opens, and choosing its only option asks
 * the view model to remove the saved item.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.dialog.ListBottomSheetDialog
import com.solmerix.Solmerix.client.common.recyclerview.cards.ClassCardBadgeOverlay
import com.solmerix.Solmerix.client.main.tabs.home.cards.RecommendedCardViewModel
import com.solmerix.Solmerix.util.ImageUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.max
import kotlin.math.roundToInt

class RecommendedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val previewImage: ImageView =
        view.findViewById(R.id.class_card_discover_preview_image)
    private val teacherAvatar: CircleImageView =
        view.findViewById(R.id.class_card_discover_teacher_avatar)
    private val teacherName: TextView =
        view.findViewById(R.id.class_card_discover_teacher_name)
    private val teacherHeadline: TextView =
        view.findViewById(R.id.class_card_discover_teacher_headline)
    private val classTitle: TextView =
        view.findViewById(R.id.class_card_discover_class_title)
    private val totalDuration: TextView =
        view.findViewById(R.id.class_card_discover_class_total_duration)
    private val lessonsCount: TextView =
        view.findViewById(R.id.class_card_discover_lessons_count)
    private val badgeOverlay: ClassCardBadgeOverlay =
        view.findViewById(R.id.class_card_discover_badge_overlay)
    private val saveButton: ImageView =
        view.findViewById(R.id.class_card_discover_save_button)

    fun setViewModel(viewModel: RecommendedCardViewModel, savedItemClickListener: SavedItemClickListener) {
        // The listener is stored on the view model, so the model, not the holder, holds the
        // reference the save action uses.
        viewModel.savedItemClickListener = savedItemClickListener
        classTitle.text = viewModel.cardTitle
        ImageUtils.load(previewImage.context, previewImage, viewModel.previewImageUri.toString())
        ImageUtils.load(teacherAvatar.context, teacherAvatar, viewModel.teacherImageUri.toString())
        teacherName.text = viewModel.teacherName
        teacherHeadline.text = viewModel.teacherHeadline
        totalDuration.text = with(totalDuration) {
            // totalDuration is divided by 60 and rounded, with a floor of 1. For example, 3725
            // gives 62 minutes, which is 1 hour and 2 remaining. A value of 20 rounds to 0 and is
            // raised to 1.
            val totalDurationMinutes = max((viewModel.totalDuration / 60.0).roundToInt(), 1)
            val totalDurationHours: Int = totalDurationMinutes / 60
            val remainingMinutes: Int = totalDurationMinutes % 60
            when (totalDurationHours) {
                0 -> context.getString(R.string.class_card_total_duration_xm, remainingMinutes)
                else -> context.getString(
                    R.string.class_card_total_duration_xh_xm,
                    totalDurationHours,
                    remainingMinutes
                )
            }
        }
        lessonsCount.text = with(lessonsCount) {
            // lessonCount is passed twice: once to choose the plural form and once as the format
            // argument.
            context.resources.getQuantityString(
                R.plurals.plural_class_card_x_lessons,
                viewModel.lessonCount,
                viewModel.lessonCount
            )
        }
        badgeOverlay.setCurrentBadge(viewModel.badge)
        saveButton.setImageResource(if (viewModel.isSaved) R.drawable.ic_saved else R.drawable.ic_save)
        // setOnClickListener replaces the listener from any earlier bind, so a recycled holder
        // acts only on its current view model.
        saveButton.setOnClickListener {
            // The lambda only opens the dialog; whether and when it runs is up to
            // onSaveButtonClicked.
            viewModel.onSaveButtonClicked {
                setupDialog { viewModel.removeSavedItem() }
            }
        }
    }

    /**
     * The dialog has one option, and tapping it runs confirmRemovalClicked; the holder takes no
     * action itself.
     */
    private fun setupDialog(confirmRemovalClicked: () -> Unit) {
        ListBottomSheetDialog(saveButton.context)
            .setOptions(
                listOf(
                    ListBottomSheetDialog.ListItem(
                        saveButton.context.getString(R.string.manage_class_remove_from_saved_classes),
                        onClick = { confirmRemovalClicked() }
                    )
                )
            )
            .show()
    }
}
