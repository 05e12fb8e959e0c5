/*
 * Builds a group of bottom-sheet menus for video playback: a top-level list whose rows either act
 * directly or open sub-sheets for speed, quality, background audio and subtitles. All of the work
 * happens in init, which builds each sheet's rows once from the constructor arguments and the
 * stored global playback options, and marks the current choice with a checkmark. Every row's
 * action goes through callbackInterceptor. For setting changes, the interceptor writes the new
 * value into the global playback options, and for speed and quality it also sends an analytics
 * event, before it forwards the call to the caller's callback. Rows are never rebuilt after a
 * change, so the subtitles and checkmarks keep showing the state from when the instance was
 * constructed.
 */
package com.solmerix.Solmerix.client.common.dialog

import android.content.Context
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.video.video_player.VideoQuality
import com.solmerix.Solmerix.util.analytics.mixpanel.ChangedVideoPlaybackQuality
import com.solmerix.Solmerix.util.analytics.mixpanel.ChangedVideoPlaybackSpeedEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import java.util.Locale

/**
 * Video player options view.
 */
class VideoPlayerOptionsView(
    context: Context,
    callback: VideoOptionsCallback,
    showReport: Boolean,
    showViewClassPage: Boolean,
    showQuality: Boolean,
    qualities: List<VideoQuality> = emptyList(),
    quality: Int = -1,
    showPlaybackRate: Boolean,
    showSubtitles: Boolean,
    languages: Map<String, String> = emptyMap(),
    inUseSubtitle: String = "Subtitles Off"
) {

    /** Playback rate */
    private val playbackRate = Solmerix.getAppSettings().globalSettings.playbackOptions.speed
    /** Background audio */
    private val backgroundAudio = Solmerix.getAppSettings().globalSettings.playbackOptions.backgroundAudio
    /** Playback rates */
    private val playbackRates: LinkedHashMap<Float, String>
    /** Top level dialog */
    internal val topLevelDialog = ListBottomSheetDialog(context)
    /** Playback rate dialog */
    private val playbackRateDialog = ListBottomSheetDialog(context)
    /** Quality dialog */
    private val qualityDialog = ListBottomSheetDialog(context)
    /** Background audio dialog */
    private val backgroundAudioDialog = ListBottomSheetDialog(context)
    /** Subtitles dialog */
    private val subtitlesDialog = ListBottomSheetDialog(context)

    /** Callback interceptor */
    internal val callbackInterceptor = object : VideoOptionsCallback {
        // The report and view-class-page actions go straight to the caller without touching the
        // settings.
        override fun onReportContent() {
            callback.onReportContent()
        }

        // The whole playbackOptions value is replaced by a copy in which only subtitleSelected
        // differs, and then both codes are forwarded. When subtitles are switched off, the literal
        // "Subtitles Off" is stored as the selection.
        override fun onSubtitlesChanged(sourceLang: String, targetLang: String) {
            Solmerix.getAppSettings().globalSettings.playbackOptions = Solmerix.getAppSettings().globalSettings.playbackOptions.copy(
                subtitleSelected = targetLang
            )
            callback.onSubtitlesChanged(
                sourceLang = sourceLang,
                targetLang = targetLang
            )
        }

        override fun onQualityChanged(quality: Int) {
            // Analytics label for the quality: -1 becomes "AUTO", 0 becomes "LOW", and any
            // resolution such as 720 is sent as "720".
            val trackVideoPlaybackQuality = when (quality) {
                -1 -> "AUTO"
                0 -> "LOW"
                else -> quality.toString()
            }
            val properties: HashMap<String, Any> = hashMapOf("quality" to trackVideoPlaybackQuality)
            MixpanelTracker.track(ChangedVideoPlaybackQuality("Changed-VideoPlayback-Quality", properties))
            // The setting is persisted after tracking and before the caller is told, so the caller
            // sees the saved value when onQualityChanged runs.
            Solmerix.getAppSettings().globalSettings.playbackOptions = Solmerix.getAppSettings().globalSettings.playbackOptions.copy(
                selectedQuality = quality
            )
            callback.onQualityChanged(quality)
        }

        // The speed is tracked as the raw Float, for example 1.5, and not as its display label.
        override fun onPlaybackRateChanged(speed: Float) {
            // Mixpanel tracking event
            val properties: HashMap<String, Any?> = hashMapOf("playback_speed" to speed)
            MixpanelTracker.track(ChangedVideoPlaybackSpeedEvent("Changed Video Playback Speed", properties))

            Solmerix.getAppSettings().globalSettings.playbackOptions = Solmerix.getAppSettings().globalSettings.playbackOptions.copy(
                speed = speed
            )
            callback.onPlaybackRateChanged(speed)
        }

        // Unlike speed and quality, this change sends no analytics event, only the settings write
        // and the forward.
        override fun onBackgroundAudioChanged(enabled: Boolean) {
            Solmerix.getAppSettings().globalSettings.playbackOptions = Solmerix.getAppSettings().globalSettings.playbackOptions.copy(
                backgroundAudio = enabled
            )
            callback.onBackgroundAudioChanged(enabled)
        }

        override fun onViewClassPage() {
            callback.onViewClassPage()
        }

        // Each of the five sheets routes its dismissal here, so the caller can get this once for
        // every sheet that closes.
        override fun onDialogDismissed() {
            callback.onDialogDismissed()
        }
    }

    init {
        // The display labels and the numeric values are parallel arrays that are matched by index.
        val playbackRateStrings = context.resources.getStringArray(
            R.array.class_details_video_player_menu_option_play_speed_options
        )
        val values = context.resources.getStringArray(
            R.array.class_details_video_player_menu_option_play_speed_options_numeric_values_do_not_translate
        )
        // A LinkedHashMap keeps the resource order, and the speed sheet lists its rates in that
        // order. Only indices 0 to 4 are read, so fewer than five entries throws, and any extra
        // entries are ignored. Values that parse to the same Float share one key: the later label
        // wins, but the key keeps its first position.
        val orderedDictionary = linkedMapOf<Float, String>()
        orderedDictionary[values[0].toFloat()] = playbackRateStrings[0]
        orderedDictionary[values[1].toFloat()] = playbackRateStrings[1]
        orderedDictionary[values[2].toFloat()] = playbackRateStrings[2]
        orderedDictionary[values[3].toFloat()] = playbackRateStrings[3]
        orderedDictionary[values[4].toFloat()] = playbackRateStrings[4]
        playbackRates = orderedDictionary

        // View Class Page
        val viewClassPage = ListBottomSheetDialog.ListItem(
            title = context.getString(R.string.class_details_video_player_menu_option_view_class_page),
            icon = R.drawable.icon_info,
            clickListener = {
                callbackInterceptor.onViewClassPage()
            }
        )
        // Playback Rate
        val playRateSubText = playbackRates[playbackRate]!!
        // The subtitle is the label found by exact Float equality with the stored speed. The
        // stored speed must therefore equal one of the parsed values, or the non-null assertion
        // above throws during construction.
        val playRate = ListBottomSheetDialog.ListItem(
            title = context.getString(R.string.class_details_video_player_menu_option_play_speed),
            subtitle = playRateSubText,
            icon = R.drawable.icon_play_speed,
            clickListener = {
                playbackRateDialog.show()
            }
        )
        // Quality
        val qualitySubText = when (quality) {
            -1 -> context.getString(
                R.string.class_details_video_player_menu_option_video_playback_quality_auto
            )
            // The subtitle is chosen by the same codes used for analytics: -1 shows the auto
            // label, 0 shows the data-saver label, and any other value, such as 480, is formatted
            // into the quality label.
            0 -> context.getString(
                R.string.class_details_video_player_menu_option_video_playback_quality_data_saver
            )
            else -> context.getString(
                R.string.class_details_video_player_menu_option_video_playback_quality_label,
                quality
            )
        }
        // The row is enabled only when more than one quality is offered. With zero or one quality
        // it stays visible but disabled, even though its sheet would still hold the auto option.
        val qualityItem = ListBottomSheetDialog.ListItem(
            title = context.getString(R.string.class_details_video_player_menu_option_video_playback_quality),
            subtitle = qualitySubText,
            icon = R.drawable.ic_filmstrip,
            clickListener = {
                qualityDialog.show()
            },
            enabled = qualities.size > 1
        )
        // Background Audio
        val isBackgroundAudioEnable = context.getString(
            R.string.class_details_video_player_menu_option_background_audio_on
        )
        val isBackgroundAudioDisable = context.getString(
            R.string.class_details_video_player_menu_option_background_audio_off
        )
        // This reflects the stored setting read at construction, not any later toggle of the
        // switch.
        val backgroundAudioSubText = if (backgroundAudio) {
            isBackgroundAudioEnable
        } else {
            isBackgroundAudioDisable
        }

        // Tapping the row only opens the switch sheet. The value changes only through the switch
        // there.
        val backgroundItem = ListBottomSheetDialog.ListItem(
            title = context.getString(R.string.class_details_video_player_menu_option_background_audio),
            subtitle = backgroundAudioSubText,
            icon = R.drawable.ic_audio,
            clickListener = {
                backgroundAudioDialog.show()
            }
        )
        // Subtitles
        val subtitlesLanguage = if (inUseSubtitle == "Subtitles Off") {
            // The sentinel string "Subtitles Off" marks the off state, and any other value is
            // treated as a language tag.
            context.getString(R.string.class_details_video_player_menu_option_subtitles_off)
        } else {
            // The tag is shown as a language name in the device's default locale; for example,
            // "es-MX" shows as "Spanish" under an English locale.
            Locale.forLanguageTag(inUseSubtitle).displayLanguage
        }
        val icon = if (inUseSubtitle == "Subtitles Off") {
            R.drawable.icon_captions_off
        } else {
            R.drawable.icon_captions_on
        }
        // The row is disabled when no subtitle languages are supplied, but it still shows the
        // current subtitle state.
        val subtitlesItem = ListBottomSheetDialog.ListItem(
            title = context.getString(R.string.class_details_video_player_menu_option_subtitles),
            subtitle = subtitlesLanguage,
            icon = icon,
            clickListener = {
                subtitlesDialog.show()
            },
            enabled = languages.isNotEmpty()
        )

        // The row is always enabled once added, and its presence depends only on showReport.
        val reportContent = ListBottomSheetDialog.ListItem(
            title = context.getString(R.string.report_content_menu_title),
            icon = R.drawable.icon_info,
            clickListener = {
                callbackInterceptor.onReportContent()
            },
            enabled = true
        )

        // Add items to the top level dialog
        val topLevelItems = mutableListOf<ListBottomSheetDialog.ListItem>()
        // Top-level rows keep this fixed order: view class page, speed, quality, subtitles,
        // background audio, report. Each one except background audio depends on its show flag.
        if (showViewClassPage) {
            topLevelItems.add(viewClassPage)
        }
        if (showPlaybackRate) {
            topLevelItems.add(playRate)
        }
        if (showQuality) {
            topLevelItems.add(qualityItem)
        }
        if (showSubtitles) {
            topLevelItems.add(subtitlesItem)
        }
        // Background audio is added unconditionally, so the top-level sheet is never empty.
        topLevelItems.add(backgroundItem)
        if (showReport) {
            topLevelItems.add(reportContent)
        }
        // Closing the top-level sheet reports a dismissal even when it closes because a sub-sheet
        // was opened from it.
        topLevelDialog.setOnDismissListener {
            callbackInterceptor.onDialogDismissed()
        }
        topLevelDialog.updateItems(topLevelItems)
        // Each sheet gets this call after its items and dismiss listener are set, following the
        // same order for all five sheets.
        topLevelDialog.applyWindowFlagsOnShow()

        // Add items to the quality selection dialog
        val autoOption = ListBottomSheetDialog.ListItem(
            title = context.resources.getString(R.string.class_details_video_player_menu_option_video_playback_quality_auto),
            icon = if (quality == -1) R.drawable.ic_checkmark else null,
            clickListener = {
                callbackInterceptor.onQualityChanged(-1)
            }
        )
        // Auto always comes first, and one row per offered quality follows in list order. A row is
        // checked when its resolution equals quality, so with -1 only Auto is checked, and
        // duplicate resolutions would both be checked.
        val qualityItems = mutableListOf(autoOption)
        qualityItems += qualities.map { videoQuality ->
            ListBottomSheetDialog.ListItem(
                title = context.resources.getString(
                    R.string.class_details_video_player_menu_option_video_playback_quality_label,
                    videoQuality.resolution
                ),
                icon = if (videoQuality.resolution == quality) R.drawable.ic_checkmark else null,
                clickListener = {
                    callbackInterceptor.onQualityChanged(videoQuality.resolution)
                }
            )
        }
        // Choosing a row reports the resolution itself, or -1 for Auto, which matches the codes
        // handled by onQualityChanged.
        qualityDialog.updateItems(qualityItems)
        qualityDialog.setOnDismissListener {
            callbackInterceptor.onDialogDismissed()
        }
        qualityDialog.applyWindowFlagsOnShow()

        // Add items to the playback rate selection dialog
        val playbackRateItems = playbackRates.map { (rate, rateLabel) ->
            ListBottomSheetDialog.ListItem(
                title = rateLabel,
                icon = if (rate == playbackRate) R.drawable.ic_checkmark else null,
                clickListener = {
                    callbackInterceptor.onPlaybackRateChanged(rate)
                }
            )
        }

        // The rows follow the map's insertion order. The row whose rate equals the stored speed
        // gets the checkmark.
        playbackRateDialog.updateItems(playbackRateItems)
        playbackRateDialog.setOnDismissListener {
            callbackInterceptor.onDialogDismissed()
        }
        playbackRateDialog.applyWindowFlagsOnShow()

        // Add switch to background audio dialog
        backgroundAudioDialog.updateItems(
            listOf(
                ListBottomSheetDialog.ListItem(
                    title = context.getString(R.string.class_details_video_player_menu_option_background_audio),
                    subtext = context.getString(
                        R.string.class_details_video_player_menu_option_background_audio_context
                    ),
                    icon = R.drawable.ic_audio,
                    showSwitch = true,
                    switchIsChecked = backgroundAudio,
                    switchListener = { enabled ->
                        callbackInterceptor.onBackgroundAudioChanged(enabled)
                    },
                    dismissOnSelect = false
                )
            )
        )
        // The switch row is built with dismissOnSelect = false, so this sheet stays open while the
        // switch is toggled. Only closing the sheet reaches this listener.
        backgroundAudioDialog.setOnDismissListener {
            // Each toggle calls onBackgroundAudioChanged right away, so the value is saved before
            // this dismissal is reported.
            callbackInterceptor.onDialogDismissed()
        }
        backgroundAudioDialog.applyWindowFlagsOnShow()

        // Add items to subtitles Dialog
        val subtitleItems = mutableListOf<ListBottomSheetDialog.ListItem>()
        // The Off row always comes first and is checked only when the sentinel is in use.
        // Selecting it passes the current tag as sourceLang and the sentinel as targetLang.
        subtitleItems.add(
            ListBottomSheetDialog.ListItem(
                title = context.getString(
                    R.string.class_details_video_player_menu_option_subtitles_off
                ),
                icon = if (inUseSubtitle == "Subtitles Off") R.drawable.ic_checkmark else null,
                clickListener = {
                    callbackInterceptor.onSubtitlesChanged(
                        sourceLang = inUseSubtitle,
                        targetLang = "Subtitles Off"
                    )
                },
                dismissOnSelect = true
            )
        )
        // Rows follow the map's iteration order, with the key as the code and the value as the
        // title. The checkmark compares only the part before the first "-": "en-US" in use checks
        // both "en" and "en-GB", so more than one row can be checked.
        languages.forEach { subtitle ->
            subtitleItems.add(
                ListBottomSheetDialog.ListItem(
                    title = subtitle.value,
                    icon = if (inUseSubtitle.split("-").first() == subtitle.key.split("-").first()) {
                        R.drawable.ic_checkmark
                    } else {
                        null
                    },
                    clickListener = {
                        callbackInterceptor.onSubtitlesChanged(inUseSubtitle, subtitle.key)
                    },
                    dismissOnSelect = true
                )
            )
        }
        // Every row's sourceLang is the subtitle in use at construction, captured in the click
        // closures.
        subtitlesDialog.updateItems(newItems = subtitleItems)
        // As with the other sheets, closing the subtitles sheet reports onDialogDismissed after
        // any selection has already been forwarded.
        subtitlesDialog.setOnDismissListener {
            callbackInterceptor.onDialogDismissed()
        }
        subtitlesDialog.applyWindowFlagsOnShow()
    }

    /**
     * Video options callback.
     */
    interface VideoOptionsCallback {
        /** On view class page */
        fun onViewClassPage()
        /** On playback rate changed */
        fun onPlaybackRateChanged(speed: Float)
        /** On quality changed */
        fun onQualityChanged(quality: Int)
        /** On background audio changed */
        fun onBackgroundAudioChanged(enabled: Boolean)
        /** On report content */
        fun onReportContent()
        /** On dialog dismissed */
        fun onDialogDismissed()

        /** On subtitles changed */
        fun onSubtitlesChanged(sourceLang: String, targetLang: String)
    }
}
