package com.solmerix.Solmerix.client.course_details.lessons.presenter

/** Replaces the related courses of the view model with the loaded ones. */
internal class LoadRelatedCoursesCallback(
  private val presenter: LessonsPresenter,
  private val viewModel: LessonsViewModel
) : (List<@kotlin.ParameterName(name = "item") CourseData>) -> Unit {
  override fun invoke(it: List<CourseData>) {
    viewModel.apply {
      // Clearing before adding means an empty list leaves pendingLessons empty and repeated loads
      // never duplicate entries.
      pendingLessons.clear()
      pendingLessons.addAll(it)
    }.let {
      presenter.refreshView()
    }
  }
}
