/*
 * Adapts an error callback to a Throwable handler that ignores the exception.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

internal class BadgeProgressErrorHandler(val errorCase: () -> Unit) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    errorCase()
  }
}
