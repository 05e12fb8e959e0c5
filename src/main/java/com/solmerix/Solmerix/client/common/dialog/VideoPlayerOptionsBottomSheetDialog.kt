/*
 * Shows a bottom sheet of video player options and reports taps through VideoOptionsCallback. The
 * sheet has an optional navigation item, an optional playback-speed item and a share item that is
 * always shown. The speed item opens a second sheet that lists the rates. Dismissing that second
 * sheet also closes the first one, which then reports onDismissed.
 */
package com.solmerix.Solmerix.client.common.dialog

import android.content.Context
import android.content.DialogInterface
import com.solmerix.Solmerix.R

class VideoPlayerOptionsBottomSheetDialog @JvmOverloads constructor(
    private val context: Context,
    private val showNavigation: Boolean = false,
    private val showPlaybackRate: Boolean = false,
    private val currentPlaybackRate: Float,
    private val callback: VideoOptionsCallback
) {

    private val optionsSheet = ListBottomSheetDialog(context)
    private val playbackRateNames = context.resources.getStringArray(R.array.video_playback_rates)
    /**
     * linkedMapOf keeps insertion order, so the rate sheet lists slowest to fastest. The string
     * array needs at least five entries, or the indexing throws at construction.
     */
    private val playbackRates = linkedMapOf(
        .5f to playbackRateNames[0],
        1.0f to playbackRateNames[1],
        1.25f to playbackRateNames[2],
        1.5f to playbackRateNames[3],
        2.0f to playbackRateNames[4]
    )

    fun show(){

        val navOption = context.getString(R.string.view_class_page)
        val navigationOption = ListBottomSheetDialog.ListItem(navOption, null, R.drawable.icon_info, {
            callback.onNavigationClicked()
        })

        // The lookup uses exact float keys: 1.0f gives playbackRateNames[1], while 1.1f gives null
        // and the !! throws. This line runs even when showPlaybackRate is false.
        val playbackRate = playbackRates[currentPlaybackRate]!!
        val playbackRateOption = context.getString(R.string.play_speed)
        val playbackRateListItem = ListBottomSheetDialog.ListItem(playbackRateOption, playbackRate, R.drawable.icon_play_speed, {
            showPlaybackRateSelectionDialog()
        })


        val shareOption = context.getString(R.string.share_class)
        val shareListItem = ListBottomSheetDialog.ListItem(shareOption, null, R.drawable.icon_share_new, {
            callback.onShareClicked()
        })

        val optionList = arrayListOf<ListBottomSheetDialog.ListItem>()

        // Order matters!!
        if (showNavigation) {
            optionList.add(navigationOption)
        }

        if (showPlaybackRate) {
            optionList.add(playbackRateListItem)
        }

        optionList.add(shareListItem)

        // Any dismissal of this sheet reports onDismissed, including one triggered by the rate
        // sheet.
        optionsSheet.setOnDismissListener(DialogInterface.OnDismissListener { callback.onDismissed() })
        optionsSheet.updateItems(optionList)
        optionsSheet.applyWindowFlagsOnShow()
        optionsSheet.show()
    }

    /**
     * This runs at construction like the other properties, even though it is declared below show.
     */
    private val playbackRateSheet = ListBottomSheetDialog(context)
    private fun showPlaybackRateSelectionDialog() {
        // Maintains order.
        val rateOptionsList = playbackRates.entries.map { rate ->
            ListBottomSheetDialog.ListItem(rate.value, null, if (rate.key == currentPlaybackRate) R.drawable.ic_checkmark else null, {
                callback.onRateSelected(rate.key)
            })
        }
        playbackRateSheet.updateItems(rateOptionsList)
        // Closing the rate sheet also closes the options sheet through DismissSheetListener.
        playbackRateSheet.setOnDismissListener(DismissSheetListener(this))
        playbackRateSheet.applyWindowFlagsOnShow()
        playbackRateSheet.show()
    }

    interface VideoOptionsCallback {
        fun onNavigationClicked()
        fun onRateSelected(rate: Float)
        fun onShareClicked()
        fun onDismissed()
    }

    /**
     * Holds the outer dialog so it can reach that dialog's private optionsSheet.
     */
    internal class DismissSheetListener(private val dialog: VideoPlayerOptionsBottomSheetDialog) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialogInterface: DialogInterface?) {
            dialog.optionsSheet.dismiss()
        }

    }

}
