/*
 * When the dialog is dismissed, action 0 notifies the options view's callback interceptor. Any
 * other action dismisses the options view's top-level dialog.
 */
package com.solmerix.Solmerix.client.common.dialog

import android.content.DialogInterface

class VideoPlayerDismissListener(private val optionsView: VideoPlayerOptionsView, private val action: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        when (action) {
            0 -> optionsView.callbackInterceptor.onDialogDismissed()
            1, 2, 3 -> optionsView.topLevelDialog.dismiss()
            else -> optionsView.topLevelDialog.dismiss()
        }
    }
}
