/*
 * Mixpanel event recording a new playback speed as a Float under playback_speed.
 */
package com.solmerix.Solmerix.util.analytics

class ChangedVideoPlaybackSpeedEvent(playbackSpeed: Float) : MixpanelEvent() {
    override val eventName: String = "Changed Video Playback Speed"
    override val properties: HashMap<String, Float> = hashMapOf("playback_speed" to playbackSpeed)
}
