/*
 * Sets the badge progress state without certificate data, then refreshes the view. A complete
 * course gives CompletedBeforeBadgesExisted; otherwise the state is SomeProgress or NoProgress,
 * decided by finished videos.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.course_details.lessons.view.BadgeProgressViewState

internal class BadgeProgressFallback(
  private val viewModel: LessonsViewModel,
  private val isCourseComplete: Boolean,
  private val presenter: LessonsPresenter
) : () -> Unit {
  override fun invoke() {
    viewModel.badgeProgressState = if (isCourseComplete) {
      BadgeProgressViewState.CompletedBeforeBadgesExisted(viewModel.course.completedAtMillis)
    } else {
      // One finished video is enough; with zero videos the count is 0, giving NoProgress.
      val progressCount = viewModel.courseData.videos.count { it.isComplete }

      if (progressCount > 0) {
        BadgeProgressViewState.SomeProgress()
      } else {
        BadgeProgressViewState.NoProgress()
      }
    }
    presenter.refreshView()
  }
}
