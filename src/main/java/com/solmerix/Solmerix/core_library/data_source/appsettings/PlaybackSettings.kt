package com.solmerix.Solmerix.core_library.data_source.appsettings

/**
 * The stored player choices as read by the player: quality -1 is automatic and 0 data saver,
 * any other value a resolution; a null subtitle code means none was chosen.
 */
data class PlaybackSettings(
    val quality: Int,
    val subtitleCode: String?,
    val playbackSpeed: Float,
    val backgroundPlaybackEnabled: Boolean
)
