/*
 * Binds a WelcomeCardViewModel to a class-card row view. Child views are looked up once, when the
 * holder is created. setViewModel fills the texts, images, duration, lesson count, badge and skill
 * tag, and gives the SavedItemClickListener to the view model. A save-button click goes to the
 * view model's onSaveButtonClicked along with a lambda that opens a bottom sheet, whose single
 * option calls removeSavedItem. Each call to setViewModel sets every view, so a recycled holder
 * keeps nothing from its previous card.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.dialog.ListBottomSheetDialog
import com.solmerix.Solmerix.client.common.recyclerview.cards.ClassCardBadgeOverlay
import com.solmerix.Solmerix.client.main.tabs.home.cards.WelcomeCardViewModel
import com.solmerix.Solmerix.util.ImageUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.max
import kotlin.math.roundToInt

class WelcomeCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val previewImage: ImageView = itemView.findViewById(R.id.class_card_discover_preview_image)
    private val teacherAvatar: CircleImageView = itemView.findViewById(R.id.class_card_discover_teacher_avatar)
    private val teacherName: TextView = itemView.findViewById(R.id.class_card_discover_teacher_name)
    private val teacherHeadline: TextView = itemView.findViewById(R.id.class_card_discover_teacher_headline)
    private val classTitle: TextView = itemView.findViewById(R.id.class_card_discover_class_title)
    private val totalDuration: TextView = itemView.findViewById(R.id.class_card_discover_class_total_duration)
    private val lessonsCount: TextView = itemView.findViewById(R.id.class_card_discover_lessons_count)
    private val badgeOverlay: ClassCardBadgeOverlay = itemView.findViewById(R.id.class_card_discover_badge_overlay)
    private val saveButton: ImageView = itemView.findViewById(R.id.class_card_discover_save_button)
    private val skillBadge: TextView = itemView.findViewById(R.id.class_card_discover_skill_badge)

    /**
     * Creates and shows a new dialog on every call. Its only option runs the given removal
     * callback.
     */
    private fun setupDialog(confirmRemovalClicked: () -> Unit) {
        ListBottomSheetDialog(saveButton.context).apply {
            setOptions(listOf(
                    ListBottomSheetDialog.ListItem(
                            title = saveButton.context.getString(R.string.manage_class_remove_from_saved_classes),
                            onClick = { confirmRemovalClicked() })
            ))
        }.show()
    }

    fun setViewModel(viewModel: WelcomeCardViewModel, savedItemClickListener: SavedItemClickListener) {
        // Assigned on every bind and replaces any listener the view model already held.
        viewModel.savedItemClickListener = savedItemClickListener

        classTitle.text = viewModel.cardTitle

        ImageUtils.load(previewImage.context, previewImage, viewModel.previewImageUri.toString())
        ImageUtils.load(teacherAvatar.context, teacherAvatar, viewModel.teacherImageUri.toString())
        teacherName.text = viewModel.teacherName
        teacherHeadline.text = viewModel.teacherHeadline

        // Round to the nearest minute, showing at least one minute
        val totalMinutes = max((viewModel.totalDuration / 60.0).roundToInt(), 1)
        // totalDuration is in seconds. For example, 3725 s gives 62.08, which rounds to 62 minutes
        // and so 1 h 2 m. 20 s rounds to 0, which max raises to 1 m.
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        // When under one hour, the minutes-only string is used, so 45 minutes shows without a
        // zero-hour part.
        totalDuration.text = if (hours == 0) {
            totalDuration.context.getString(R.string.class_card_total_duration_xm, minutes)
        } else {
            totalDuration.context.getString(R.string.class_card_total_duration_xh_xm, hours, minutes)
        }

        // lessonCount is passed twice: once to choose the plural form, and once as the format
        // argument.
        lessonsCount.text = lessonsCount.context.resources.getQuantityString(R.plurals.plural_class_card_x_lessons,
                viewModel.lessonCount, viewModel.lessonCount)

        badgeOverlay.setCurrentBadge(viewModel.badge)

        //Wire up Save button
        saveButton.setImageResource(if (viewModel.isSaved) R.drawable.ic_saved else R.drawable.ic_save)
        // Replaces the previous click listener, so a recycled holder acts only on the view model
        // bound last.
        saveButton.setOnClickListener {
            // The lambda here is the only path to the removal dialog. Whether it runs on a given
            // click is decided by onSaveButtonClicked.
            viewModel.onSaveButtonClicked {
                setupDialog { viewModel.removeSavedItem() }
            }
        }

        val skill = viewModel.skillTagName

        // Both a null and an empty skill hide the badge. GONE also removes the space it takes in
        // the layout.
        if(!skill.isNullOrEmpty()){
            skillBadge.text = viewModel.skillTagName
            skillBadge.visibility = View.VISIBLE
        } else {
            skillBadge.visibility = View.GONE
        }
    }
}
