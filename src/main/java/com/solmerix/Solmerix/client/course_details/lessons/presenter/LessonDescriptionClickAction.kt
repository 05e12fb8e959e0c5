/*
 * Sends a LessonDescriptionClicked tab event; nothing happens when the fragment or its tabEvents
 * is null.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity

internal class LessonDescriptionClickAction(private val presenter: LessonsPresenter) : () -> Unit {
  override fun invoke() {
    presenter.fragment?.let {
      it.tabEvents?.onNext(CourseDetailsActivity.TabEvent.LessonDescriptionClicked)
    }
  }
}
