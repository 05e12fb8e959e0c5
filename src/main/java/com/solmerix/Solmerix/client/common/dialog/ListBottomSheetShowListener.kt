/*
 * A show listener whose behavior depends on action. Action 0 calls each of the dialog's
 * showListeners in order. Any other value clears FLAG_NOT_FOCUSABLE so the dialog window can take
 * focus.
 */
package com.solmerix.Solmerix.client.common.dialog

import android.content.DialogInterface
import android.view.WindowManager

class ListBottomSheetShowListener(
    private val dialog: ListBottomSheetDialog,
    val action: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        when (action) {
            0 -> {
                for (showListener in dialog.showListeners) {
                    showListener.onShow(dialogInterface)
                }
            }
            else -> dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }
}
