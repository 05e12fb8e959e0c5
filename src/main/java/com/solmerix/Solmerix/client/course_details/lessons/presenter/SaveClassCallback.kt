/*
 * Saves the class by calling saveClass with true.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

internal class SaveClassCallback(private val presenter: LessonsPresenter) : () -> Unit {
  override fun invoke() {
    LessonsPresenter.saveClass(presenter, true)
  }
}
