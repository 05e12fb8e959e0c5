// Stand-in for the old Appboy SDK's AppboyNotificationUtils (com.appboy.push), which no registry
// serves. Routing a notification open starts the app's launcher activity, with the push extras,
// when the package has one; it reaches no network.
package com.appboy.push;

import android.content.Context;
import android.content.Intent;

public final class AppboyNotificationUtils {
    private AppboyNotificationUtils() {
    }

    public static void routeUserWithNotificationOpenedIntent(Context context, Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        if (intent != null && intent.getExtras() != null) {
            launch.putExtras(intent.getExtras());
        }
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(launch);
    }
}
