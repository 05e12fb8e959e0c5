/*
 * Dispatches on type: 0 marks the presenter's downloading state as NOT_DOWNLOADED, and any other
 * value only asks the presenter to refresh its view.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsTabHeaderViewHolder
import io.reactivex.functions.Action

class LessonsStateAction(
    val presenter: LessonsPresenter,
    val type: Int,
) : Action {
    override fun run() {
        when (type) {
            0 -> presenter.setDownloadingState(LessonsTabHeaderViewHolder.DownloadingState.NOT_DOWNLOADED)
            else -> presenter.refreshView()
        }
    }
}
