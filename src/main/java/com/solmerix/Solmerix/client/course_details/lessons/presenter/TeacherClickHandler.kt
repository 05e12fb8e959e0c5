/*
 * Handles the header's teacher controls. A follow tap flips the following state held in
 * presenter.loadingShown and the header view data at once. It then writes the new value to a local
 * cache and calls the follow or unfollow API on the io scheduler, observing on the main thread. A
 * tap on the teacher opens the teacher's profile.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsTabHeaderViewHolder
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.core_library.data_source.author.follow.IsFollowingUserCache
import com.solmerix.Solmerix.core_library.usecase.user.FollowUser
import com.solmerix.skillshareapi.api.services.follow.FollowUserApi
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Completable
import io.reactivex.functions.Consumer

/** Teacher actions of the lessons tab header. */
class TeacherClickHandler(val presenter: LessonsPresenter) :
    LessonsTabHeaderViewHolder.TeacherClickListener {

  override fun onClickFollow() {
    // Toggle the UI immediately, as a best effort approximation
    // of the new state
    val newFollowingState = !presenter.loadingShown
    // In this class loadingShown holds the following state; LoadContentCallback writes the loaded
    // state into the same field.
    presenter.loadingShown = newFollowingState
    presenter.viewModel.headerViewData =
        presenter.viewModel.headerViewData.copy(isFollowingTeacher = newFollowingState)
    presenter.refreshView()

    // It is read back after the toggle, so it equals newFollowingState.
    val isFollowing = presenter.loadingShown

    val teacherUsername = presenter.viewModel.courseData.teacherUsername
    val schedulerProvider = presenter.schedulerProvider
    val sessionManager = presenter.sessionManager
    // Update the local following cache first, then the server
    val completable: Completable = if (isFollowing) {
      val followUser = FollowUser()
      val currentUser = sessionManager.getCurrentUser()
      val userId = teacherUsername.toString()
      // Following uses the cache reached through FollowUser, and unfollowing uses
      // IsFollowingUserCache.getInstance(). Tracking runs only after the follow call completes.
      RxJavaInterop.toV2Completable(followUser.followingUserCache.put(userId, true))
          .andThen(FollowUserApi().follow(currentUser.username, teacherUsername))
          .doOnComplete(FollowUserTrackingAction(teacherUsername))
    } else {
      val currentUser = sessionManager.getCurrentUser()
      val userId = teacherUsername.toString()
      RxJavaInterop.toV2Completable(IsFollowingUserCache.getInstance().put(userId, false))
          .andThen(FollowUserApi().unfollow(currentUser.username, teacherUsername))
    }

    // Errors from the cache write or the API go to FollowTeacherErrorHandler with the presenter.
    completable
        .subscribeOn(schedulerProvider.io)
        .observeOn(schedulerProvider.mainThread)
        .subscribe(
            CompactCompletableObserver(
                presenter.disposables,
                consumer = Consumer(FollowTeacherErrorHandler(presenter))
            )
        )
  }

  override fun onClickTeacher() {
    // startActivity runs even when tabEvents is null, because let follows the optional result of
    // onNext without a safe call.
    presenter.fragment?.let { lessonsTab ->
      presenter.viewModel.courseData.teacherUsername.let { teacherUsername ->
        lessonsTab.tabEvents?.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
            .let {
              lessonsTab.startActivity(
                  ProfileActivity.getLaunchIntent(
                      ProfileActivity.LaunchedVia.COURSE_DETAILS.value,
                      lessonsTab.requireContext(),
                      teacherUsername))
            }
      }
    }
  }
}
