package com.solmerix.Solmerix.core_library.data_source.appsettings.global

/**
 * The video player's saved options. selectedQuality -1 is automatic; subtitleSelected holds the
 * chosen language key or the "Subtitles Off" sentinel.
 */
data class PlaybackOptions(
    val speed: Float = 1.0f,
    val backgroundAudio: Boolean = false,
    val subtitleSelected: String? = null,
    val selectedQuality: Int = -1
)
