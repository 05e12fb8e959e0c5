/*
 * Handles the header's download controls. Retry restarts a download only for members, and the
 * switch toggles offline availability. Pause sets the header to PAUSED before asking the download
 * service to pause this course by its SKU.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsTabHeaderViewHolder
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver

/** Download actions of the lessons tab header. */
class HeaderDownloadActionListener(val presenter: LessonsPresenter) :
    LessonsTabHeaderViewHolder.DownloadActionListener {
  override fun onRetryClicked() {
    if (presenter.sessionManager.getCurrentUser().isMember()) {
      presenter.downloadCourseRespectingNetwork()
    }
  }

  override fun onSwitchChecked(enabled: Boolean) {
    presenter.setOfflineAvailable(enabled)
  }

  override fun onPauseClicked() {
    presenter.viewModel.courseData.let { data ->
      presenter.setDownloadingState(LessonsTabHeaderViewHolder.DownloadingState.PAUSED)
      // The pause Completable is subscribed through an observer given presenter.disposables.
      presenter.courseDownloadService.pause(data.courseSku.toString())
          .subscribe(CompactCompletableObserver(presenter.disposables))
    }
  }
}
