package com.solmerix.Solmerix.client.course_details.lessons.presenter

/** Stores the loaded following state and shows it in the header. */
internal class LoadContentCallback(
  private val presenter: LessonsPresenter,
  private val viewModel: LessonsViewModel
) : (Boolean) -> Unit {
  override fun invoke(it: Boolean) {
    // The loaded following state is kept in loadingShown, which onFollowToggled flips on the next
    // toggle.
    presenter.loadingShown = it

    viewModel.headerViewData =
        viewModel.headerViewData.copy(isFollowingTeacher = presenter.loadingShown)

    presenter.refreshView()
  }
}
