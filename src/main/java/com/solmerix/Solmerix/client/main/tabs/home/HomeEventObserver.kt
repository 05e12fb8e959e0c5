/*
 * Turns one-shot home screen events from the view model into UI actions on the owning
 * HomeFragment: a message through showMessage, a bottom sheet, swapped Compose dialog content, a
 * notification permission request or an activity launch. After any event other than None has been
 * handled, onChanged writes None back to the view model's event holder, so the same event is not
 * acted on a second time. The observer keeps no state beyond its fragment reference. Several
 * branches call requireContext or requireActivity, so events must only arrive while the fragment
 * is attached.
 */
package com.solmerix.Solmerix.client.main.tabs.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.dialog.ListBottomSheetDialog
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.main.tabs.home.HomeViewModel.Event.*
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailActivity
import com.solmerix.Solmerix.util.system.PushNotificationUtil

class HomeEventObserver(
    private val fragment: HomeFragment,
) : Observer<HomeViewModel.Event?> {

    /**
     * A null value matches no named branch and falls through to else, so it is still reset to None
     * below.
     */
    override fun onChanged(value: HomeViewModel.Event?) {

        with(value) {
            when (this) {
                is ConfirmUnsave -> fragment.context?.let {
                    val bottomSheet = ListBottomSheetDialog(it)
                    // The sheet offers one item, and tapping it runs the fragment's listener built
                    // for this event's savableItem.
                    bottomSheet.updateItems(
                        listOf(
                            ListBottomSheetDialog.ListItem(
                                title = it.getString(R.string.home_manage_class_menu_remove),
                                icon = R.drawable.ic_save,
                                clickListener = fragment.confirmUnsaveClickListener(savableItem),
                            )
                        )
                    )
                    bottomSheet.show()
                }

                // These outcome events carry no data, so each one maps directly to a single string
                // resource.
                ErrorLoading -> fragment.showMessage(R.string.error_loading_classes)
                ErrorMarkingClassComplete -> fragment.showMessage(R.string.error_completing_class)
                ErrorNoConnection -> fragment.showMessage(R.string.error_no_connection)
                ErrorSaveClass -> fragment.showMessage(R.string.error_saving_class)
                ErrorUnsaveClass -> fragment.showMessage(R.string.error_unsaving_class)
                ErrorHidingClass -> fragment.showMessage(R.string.error_hiding_class)
                SuccessMarkingClassComplete -> fragment.showMessage(R.string.home_manage_class_menu_complete_class_success)
                SuccessSaveClass -> fragment.showMessage(R.string.home_manage_class_save_feedback)
                SuccessUnsaveClass -> fragment.showMessage(R.string.home_manage_class_remove_feedback)
                SuccessHidingClass -> fragment.showMessage(R.string.home_manage_class_menu_hiding_class_success)
                SuccessRatingApp -> fragment.showMessage(R.string.home_rating_card_rate_thanks)
                SuccessSendingFeedback -> fragment.showMessage(R.string.home_rating_card_feedback_thanks)
                is PushOptInDialog -> {
                    // Setting content here replaces whatever dialog the shared compose container
                    // was showing before.
                    fragment.composeContainer.setContent {
                        pushOptInDialogContent(fragment)
                    }
                }
                RequestPushOptInPermission -> {
                    // On API 33 and above, notifications need the runtime POST_NOTIFICATIONS
                    // permission. Older versions cannot request it, so the system notification
                    // settings screen is opened instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val permission = Manifest.permission.POST_NOTIFICATIONS
                        val needsToRequest = ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED
                        // If the permission is already granted, nothing happens; the else Unit
                        // keeps the branch a valid expression.
                        if (needsToRequest) {
                            fragment.requestPermissionLauncher.launch(permission)
                        } else Unit
                    } else {
                        val intent = PushNotificationUtil.notificationSettingsIntent(fragment.requireActivity())
                        fragment.startActivity(intent)
                    }
                }
                is NavigateToUserProfileFromRewards -> {
                    // Opens the profile screen tagged as launched from the home rewards module,
                    // with no explicit destination.
                    ProfileActivity.createIntent(
                        launchedVia = ProfileActivity.LaunchedVia.HOME_REWARDS.value,
                        context =  fragment.requireContext(),
                    ).let { fragment.startActivity(it) }
                }
                is RewardDetailDialog -> {
                    // The dialog is drawn from the state carried by this event, in the same
                    // container as the push opt-in dialog.
                    fragment.composeContainer.setContent {
                        rewardDetailDialogContent(state, fragment = fragment)
                    }
                }
                is NavigateToRewardsDashboard -> {
                    // Same launch source as the profile event, but it opens straight on the
                    // ACHIEVEMENTS destination, the rewards dashboard.
                    ProfileActivity.createIntent(
                        launchedVia = ProfileActivity.LaunchedVia.HOME_REWARDS.value,
                        context = fragment.requireContext(),
                        destination = ProfileActivity.Companion.Destination.ACHIEVEMENTS
                    ).let { fragment.startActivity(it) }
                }
                is NavigateToClassDetailsProject -> {
                    // The event's projectId is passed as the skill id, and the screen opens
                    // directly on the lessons destination.
                    CourseDetailsActivity.createIntent(
                        context =  fragment.requireContext(),
                        skillId = projectId,
                        launchedVia = CourseDetailsActivity.LaunchedVia.HOME_REWARDS,
                        destination = CourseDetailsActivity.Destination.LESSONS
                    ).let { fragment.startActivity(it) }
                }
                is SuccessSavingLearningPath -> fragment.showMessage(R.string.home_save_learning_path_success)
                is ErrorSavingLearningPath -> fragment.showMessage(R.string.error_saving_learning_path)
                is SuccessUnsavingLearningPath -> fragment.showMessage(R.string.home_unsave_learning_path_success)
                is ErrorUnsavingLearningPath -> fragment.showMessage(R.string.error_unsaving_learning_path)
                is NavigateToLearningPathDetails -> {
                    // The fixed source tag marks this launch as coming from the recommended
                    // learning paths section.
                    fragment.startActivity(
                        LearningPathDetailActivity.createIntent(fragment.requireContext(), this.learningPathId, "member-home-RecommendedLearningPathsSection")
                    )
                }
                // Returning here skips the reset below, so handling None never writes None back
                // again.
                None -> return
                else -> Unit
            }

        }

        // Consume the event
        fragment.viewModel.event.value = HomeViewModel.Event.None
    }

}
