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

    /** Shows the message in a snackbar at the bottom of the activity's content. */
    public static void showMessage(android.app.Activity activity, String message) {
        com.google.android.material.snackbar.Snackbar.make(activity.findViewById(android.R.id.content), message,
                com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
    }

    /** The given density-independent length in this screen's pixels. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
