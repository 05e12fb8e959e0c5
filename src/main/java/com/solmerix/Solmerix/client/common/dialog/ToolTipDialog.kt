package com.solmerix.Solmerix.client.common.dialog

import android.app.Dialog
import android.content.Context

class ToolTipDialog
/**
 * Creates a tool tip dialog.
 */ protected constructor(context: Context) : Dialog(context) {
    // ToolTipListener declares no members, so it serves only as a type.
    interface ToolTipListener
}
