/*
 * Unsaves the class by calling saveClass with false.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

internal class UnsaveClassCallback(private val presenter: LessonsPresenter) : () -> Unit {
  override fun invoke() {
    LessonsPresenter.saveClass(presenter, false)
  }
}
