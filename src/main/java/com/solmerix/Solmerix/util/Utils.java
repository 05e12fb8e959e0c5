package com.solmerix.Solmerix.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Small screen helpers.
 */
public final class Utils {

    private Utils() {
    }

    /** Shows the message in a dialog with a single OK button that closes it. */
    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The given density-independent length in this screen's pixels. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
