package com.solmerix.Solmerix.client.video.cast.controller

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.solmerix.Solmerix.application.Solmerix

/** The app's view of the Cast framework: the current cast session's media client and its listeners. */
object CastManager {

    /** The cast view model's callbacks and the video presenter's (two versions); each hears only its own. */
    interface CastListener {
        fun onMetadataReceived(lastCastVideoMetadata: LastCastVideoMetadata?) {}
        fun onMetadataUpdated(lastCastVideoMetadata: LastCastVideoMetadata) {}
        fun onCastDisconnected(lastCastVideoMetadata: LastCastVideoMetadata?) {}
        fun onCastSessionStarted(metadata: LastCastVideoMetadata?) {}
        fun onCastVideoLoaded(metadata: LastCastVideoMetadata?) {}
        fun onCastVideoStatus(metadata: LastCastVideoMetadata?) {}
    }

    /** What was last sent to the cast device. */
    data class LastCastVideoMetadata(val courseSku: Int, val videoId: Int, val index: Int, val title: String?, val bufferPercentage: Int = 0)

    val listeners: MutableList<CastListener> = ArrayList()

    var lastCastVideoMetadata: LastCastVideoMetadata? = null
        private set

    /** The session manager whose sessions the listeners hear about (each cast context's, once). */
    private var sessionManager: SessionManager? = null

    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) {
            ArrayList(listeners).forEach { it.onCastSessionStarted(lastCastVideoMetadata) }
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            notifyDisconnected()
            lastCastVideoMetadata = null
        }
    }

    @JvmStatic
    fun castContext(): CastContext = CastContext.getSharedInstance(Solmerix.getContext()).also {
        if (sessionManager !== it.sessionManager) {
            sessionManager = it.sessionManager
            it.sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)
        }
    }

    @JvmStatic
    fun isConnected(): Boolean = castContext().sessionManager.currentCastSession?.isConnected == true

    @JvmStatic
    fun getRemoteMediaClient(): RemoteMediaClient? =
        castContext().sessionManager.currentCastSession?.takeIf { it.isConnected }?.remoteMediaClient

    fun setLastCastVideoMetadata(metadata: LastCastVideoMetadata) {
        val first = lastCastVideoMetadata == null
        lastCastVideoMetadata = metadata
        ArrayList(listeners).forEach {
            if (first) it.onMetadataReceived(metadata) else it.onMetadataUpdated(metadata)
            it.onCastVideoLoaded(metadata)
        }
    }

    /** Whether the device's controls (a connected session's media client) are in use. */
    @JvmStatic
    fun isDeviceControllerActive(): Boolean = getRemoteMediaClient() != null

    fun notifyDisconnected() {
        ArrayList(listeners).forEach { it.onCastDisconnected(lastCastVideoMetadata) }
    }
}
