/*
 * Sends one Mixpanel event through MixpanelTracker on each run, chosen by kind: 0 records a
 * cancelled download, 1 a completed one, and any other value a deleted one. Each event carries its
 * event name, the course and the session manager's current user. That user is read when run is
 * called, not when the action is built.
 */
package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.util.analytics.mixpanel.DownloadCancelledEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.DownloadCompletedEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.DownloadDeletedEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.skillshareapi.api.models.Course

import io.reactivex.functions.Action

/** Tracks a cancelled, completed or deleted download of [course]. */
class DownloadEventLogAction(
    val course: Course,
    val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            0 -> MixpanelTracker.track(
                DownloadCancelledEvent(
                    "Canceled-ClassDownload",
                    course,
                    Solmerix.getSessionManager().currentUser
                )
            )
            // Kind 1 only; any kind other than 0 or 1 reaches the deleted event below, so an
            // unknown kind is logged as a deletion.
            1 -> MixpanelTracker.track(
                DownloadCompletedEvent(
                    "Completed-ClassDownload",
                    course,
                    Solmerix.getSessionManager().currentUser
                )
            )
            else -> MixpanelTracker.track(
                DownloadDeletedEvent(
                    "Deleted-ClassDownload",
                    course,
                    Solmerix.getSessionManager().currentUser
                )
            )
        }
    }
}
