package com.solmerix.Solmerix.client.common.dialog

import android.app.Dialog

class ToolTipDialog
/**
 * Creates a tool tip dialog.
 */ protected constructor() : Dialog(null) {
    // ToolTipListener declares no members, so it serves only as a type.
    interface ToolTipListener
}
