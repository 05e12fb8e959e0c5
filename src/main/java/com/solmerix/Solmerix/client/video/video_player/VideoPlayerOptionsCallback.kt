package com.solmerix.Solmerix.client.video.video_player

import com.solmerix.Solmerix.client.common.dialog.VideoPlayerOptionsView

/** The player's options sheet acting on [player]: playback speed and subtitles (the sheet saves each choice first). */
class VideoPlayerOptionsCallback(private val player: VideoPlayer) : VideoPlayerOptionsView.VideoOptionsCallback {
    override fun onViewClassPage() {}

    override fun onPlaybackRateChanged(speed: Float) {
        player.setPlaybackSpeed(speed)
    }

    override fun onQualityChanged(quality: Int) {}

    override fun onBackgroundAudioChanged(enabled: Boolean) {}

    override fun onReportContent() {}

    override fun onDialogDismissed() {}

    override fun onSubtitlesChanged(sourceLang: String, targetLang: String) {
        player.selectSubtitle(targetLang)
    }
}
