/*
 * Handles a failed follow-teacher request by flipping the presenter's loadingShown flag, copying
 * that flag into the header's isFollowingTeacher field and redrawing the view.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

internal class FollowTeacherErrorHandler(
    private val presenter: LessonsPresenter
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        // The next statement reads this flag, so the toggle must come first; for example, true
        // becomes false, and the header then has isFollowingTeacher false.
        presenter.loadingShown = !presenter.loadingShown
        presenter.viewModel.headerViewData = presenter.viewModel.headerViewData.copy(
            isFollowingTeacher = presenter.loadingShown
        )
        presenter.refreshView()
    }
}
