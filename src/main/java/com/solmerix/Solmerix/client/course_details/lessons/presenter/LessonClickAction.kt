/*
 * Runs when a lesson row is tapped. An unlocked lesson is announced to the activity by a tab event
 * and passed to pauseLesson. A locked one opens premium checkout, but only for non-members on a
 * paid course.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity

internal class LessonClickAction(
    private val presenter: LessonsPresenter,
    private val index: Int,
    private val video: LessonsViewModel.VideoData
) : () -> Unit {
  override fun invoke() {
    if (!video.isLocked) {
      presenter.fragment?.let {
        it.tabEvents?.onNext(CourseDetailsActivity.TabEvent.LessonClicked(index))
      }

      presenter.pauseLesson(index)
    } else if (!presenter.sessionManager.getCurrentUser().isMember() && !presenter.viewModel.courseData.isFree) {
      presenter.fragment?.let {
        it.launchPremiumCheckout(PremiumCheckoutActivity.LaunchedVia.VIDEO_CLICKED)
      }
    }
  }
}
