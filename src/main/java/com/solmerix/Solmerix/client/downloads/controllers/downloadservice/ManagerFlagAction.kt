/*
 * Every kind except 1 sets isWaitingForDownloadQueue to false on the manager. Kind 1 leaves that
 * flag alone and instead emits LowDeviceStorage on downloadUpdateEvents.
 */
package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent

import io.reactivex.functions.Action

/** Updates the state of [manager]; what is done is chosen by [kind]. */
class ManagerFlagAction(
    val manager: CourseDownloadManager,
    val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            0 -> manager.isWaitingForDownloadQueue = false
            1 -> {
                manager.downloadUpdateEvents.onNext(DownloadUpdateEvent.LowDeviceStorage)
            }
            else -> {
                manager.isWaitingForDownloadQueue = false
            }
        }
    }
}
