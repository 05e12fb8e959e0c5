/*
 * Runs one deferred step of a CustomDialog.Builder animation, chosen by kind. 0 reveals the box; 1
 * adds click listeners to the shadow and the box if cancelable, read at run time. Any other value
 * dismisses the dialog.
 */
package com.solmerix.Solmerix.util

import android.view.View
import com.solmerix.Solmerix.client.common.component.cast.CastTabClickListener
import com.solmerix.Solmerix.client.common.view.base_activity.view.DialogClickListener

class DialogTask(val builder: CustomDialog.Builder, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> builder.dialogLayout.visibility = View.VISIBLE
            1 -> if (builder.cancelable) {
                builder.shadowScreen.setOnClickListener(DialogClickListener(builder, 2))

                // Prevent clicking the dialog dismissing the overlay
                builder.dialogLayout.setOnClickListener(CastTabClickListener(0))
            }
            else -> builder.dialog.dismiss()
        }
    }
}
