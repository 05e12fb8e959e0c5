/*
 * Each broadcast this receiver gets is handled by checking connectivity through a NetworkManager
 * built from the application context. When connected, it uploads queued analytics events and then
 * flushes queued video progress. All collaborators are created with the receiver, so Solmerix must
 * already supply its context and download manager by then.
 */
package com.solmerix.Solmerix.util.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.video.progresstracker.VideoProgressTracker
import com.solmerix.Solmerix.util.analytics.eventtracker.SolmerixEventTracker
import com.solmerix.Solmerix.util.network.NetworkManager

// On connectivity changes, flushes pending events and video progress when the network is
// available, and always notifies the download listener
class NetworkChangeBroadcastReceiver : BroadcastReceiver() {

    /**
     * Built from the application context at construction, not from the context passed to
     * onReceive.
     */
    private val networkStateObserver: NetworkStateObserver =
        NetworkManager(Solmerix.getContext())
    private val eventTracker: SolmerixEventTracker = SolmerixEventTracker()
    private val videoProgressTracker: VideoProgressTracker = VideoProgressTracker.getInstance()
    /**
     * Solmerix.getCourseDownloadManager() must return an implementation of the nested Listener
     * interface for this assignment to compile.
     */
    private val listener: Listener = Solmerix.getCourseDownloadManager()

    override fun onReceive(context: Context, intent: Intent) {
        if (networkStateObserver.isConnected()) {
            eventTracker.syncEvents()
            videoProgressTracker.flushQueue()
        }
        listener.refreshDownloads()
    }

    interface Listener {
        fun refreshDownloads()
    }
}
