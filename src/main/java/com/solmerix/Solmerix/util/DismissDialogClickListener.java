package com.solmerix.Solmerix.util;

import android.content.DialogInterface;

/** Dismisses the dialog when a button is clicked. */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * which is ignored, so every button of the dialog simply dismisses it.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
