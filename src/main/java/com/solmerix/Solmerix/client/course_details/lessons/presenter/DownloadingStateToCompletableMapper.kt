/*
 * Turns each header downloading state into a Completable that runs a LessonsDataAction built from
 * the presenter and that state.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsTabHeaderViewHolder
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromAction

internal class DownloadingStateToCompletableMapper(
    private val presenter: LessonsPresenter
) : Function1<LessonsTabHeaderViewHolder.DownloadingState, Completable> {

    /**
     * Nothing runs when invoke is called. The action runs on each subscription, and the
     * Completable completes when it returns or errors if it throws.
     */
    override fun invoke(downloadingState: LessonsTabHeaderViewHolder.DownloadingState): Completable =
        CompletableFromAction(LessonsDataAction(presenter, downloadingState, 1))
}
