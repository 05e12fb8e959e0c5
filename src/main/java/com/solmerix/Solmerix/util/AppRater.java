/*
 * Counts signed-in app launches in a private preferences file and decides when the rating dialog
 * may appear. It may appear after at least five counted launches, with the network available, and
 * only if it has not been shown yet. onAppLaunched bumps the counter, shouldShowRatingDialog reads
 * it together with the shown flag, and showRateDialog displays the dialog and sets that flag.
 * Cancelling the dialog runs clearData, which resets both the count and the flag. The static
 * session manager and network observer can be injected through the setters; while they are null,
 * the application-wide instances are used.
 */
package com.solmerix.Solmerix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.util.network.NetworkManager;

public class AppRater {

    private static final String APP_RATING_DIALOG_SHOWN = "APP_RATING_DIALOG_SHOWN";

    private static final int LAUNCHES_UNTIL_DISPLAY_DURING_SESSION = 5;

    private static SessionManager sessionManager;
    private static NetworkStateObserver networkStateObserver;

    public static void onAppLaunched(Context context) {
        // Launches made while signed out are not counted; an injected sessionManager takes
        // precedence over Solmerix.getSessionManager().
        if ((sessionManager == null ? Solmerix.getSessionManager() : sessionManager).isSignedIn()) {
            incrementLaunchCounter(context);
        }
    }

    protected static void incrementLaunchCounter(Context context) {
        // Reads the current count (0 when absent) and writes count + 1 synchronously with commit;
        // for example, a stored 4 becomes 5, which meets the display threshold.
        getSharedPreferences(context).edit()
                .putLong("launch_count", getLaunchCount(context) + 1).commit();
    }

    public static boolean shouldShowRatingDialog(Context context) {
        // The checks short-circuit in order, so the network is queried only once the count has
        // reached 5.
        return getLaunchCount(context) >= LAUNCHES_UNTIL_DISPLAY_DURING_SESSION &&
                (networkStateObserver == null
                        ? NetworkManager.getInstance(Solmerix.getContext())
                        : networkStateObserver).isNetworkAvailable() &&
                !hasAppRatingDialogBeenShown(context);
    }

    protected static long getLaunchCount(Context context) {
        return getSharedPreferences(context).getLong("launch_count", 0);
    }

    protected static boolean hasAppRatingDialogBeenShown(Context context) {
        return getSharedPreferences(context).getBoolean(APP_RATING_DIALOG_SHOWN, false);
    }

    public static void showRateDialog(final Context context) {
        AppRatingDialog dialog = new AppRatingDialog(context);
        dialog.setOnCancelListener(dialogInterface -> clearData());
        dialog.show();
        // The flag is written after show(), so shouldShowRatingDialog stays false until clearData
        // empties the file.
        setAppRatingDialogHasBeenShow(context);
    }

    protected static void setAppRatingDialogHasBeenShow(Context context) {
        getSharedPreferences(context).edit().putBoolean(APP_RATING_DIALOG_SHOWN, true).commit();
    }

    protected static SharedPreferences getSharedPreferences(Context context) {
        // Every key of this class lives in this one file, which clearData empties.
        return context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    public static void setSessionManager(SessionManager sessionManager) {
        AppRater.sessionManager = sessionManager;
    }

    public static void setNetworkStateObserver(NetworkStateObserver networkStateObserver) {
        AppRater.networkStateObserver = networkStateObserver;
    }

    public static void clearData() {
        // Uses the application context instead of the dialog's, and removes both launch_count and
        // the shown flag.
        getSharedPreferences(Solmerix.getContext()).edit().clear().commit();
    }
}
