/*
 * Saves or unsaves the course in the background, then reports the result. On success it shows a
 * long toast. On failure it first sets the header's isSaved to the opposite of the requested state
 * and refreshes the view, then shows an error toast.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import android.widget.Toast
import com.solmerix.Solmerix.R

internal class SaveClassClickAction(
    private val presenter: LessonsPresenter,
    private val saveUnsave: Boolean
) {

    /**
     * Must be called from a coroutine. It suspends until presenter.backgroundAction returns
     * whether the request succeeded for this course's sku.
     */
    suspend fun perform() {
        val success = presenter.backgroundAction(
            saveUnsave,
            presenter.viewModel.courseData.courseSku
        )

        // The two branches cover every case, so exactly one runs. For example, saveUnsave true
        // with a failed call sets isSaved to false and shows the save error.
        when {
            success /* Success */ ->
                if (saveUnsave) {
                    presenter.fragment?.run {
                        Toast.makeText(
                            context,
                            getString(R.string.feedback_save_class_success),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    presenter.fragment?.run {
                        Toast.makeText(
                            context,
                            getString(R.string.feedback_unsave_class_success),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            !success /* Fail */ ->
                if (saveUnsave) {
                    // If the fragment is null, no toast appears, but the header is still reset and
                    // refreshed here.
                    presenter.viewModel.headerViewData =
                        presenter.viewModel.headerViewData.copy(isSaved = false)
                    presenter.refreshView()
                    presenter.fragment?.run {
                        Toast.makeText(
                            context,
                            getString(R.string.feedback_save_class_error),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    presenter.viewModel.headerViewData =
                        presenter.viewModel.headerViewData.copy(isSaved = true)
                    presenter.refreshView()
                    presenter.fragment?.run {
                        Toast.makeText(
                            context,
                            getString(R.string.feedback_unsave_class_error),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
        }
    }
}
