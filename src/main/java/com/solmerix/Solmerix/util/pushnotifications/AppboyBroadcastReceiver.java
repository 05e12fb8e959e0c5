/*
 * Handles Appboy push broadcasts. A received push is left alone, while an opened notification is
 * logged to Appboy and then routed to a screen. The intent's "uri" goes to the deep-link job
 * service when DeepLink accepts it, and to Appboy's own router otherwise; with no uri,
 * MainActivity is opened. The extras bundle sent onward is tagged with the feed destination, the
 * cid and the Appboy source.
 */
package com.solmerix.Solmerix.util.pushnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appboy.Appboy;
import com.appboy.push.AppboyNotificationUtils;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting.DeepLink;
import com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting.DeepLinkActionJobIntentService;

import java.util.Set;

public class AppboyBroadcastReceiver extends BroadcastReceiver {

  private static final String logTag = String.format("%s.%s", "Appboy v2.2.5 ", AppboyBroadcastReceiver.class.getName());

  public static final String SOURCE_KEY       = "source";
  public static final String DESTINATION_VIEW = "destination";
  public static final String FEED             = "feed";

  @Override
  public void onReceive(Context context, Intent intent) {
    String packageName = context.getPackageName();
    // Both action names are prefixed with this app's package name, so only broadcasts built for
    // this package match.
    String appboyPushReceivedAction = packageName + ".intent.APPBOY_PUSH_RECEIVED";
    String appboyNotificationOpenedAction = packageName + ".intent.APPBOY_NOTIFICATION_OPENED";

    String action = intent.getAction();
    String.format("Received intent with action %s", action);

    if (appboyPushReceivedAction.equals(action)) {
      // Received pushes need no handling here.
    } else if (appboyNotificationOpenedAction.equals(action)) {
      // Handle notification opens from a Appboy push notification.
      Bundle notificationExtras = intent.getBundleExtra("extra");
      if (null == notificationExtras) {
        notificationExtras = new Bundle();
      }
      // These puts overwrite any entries of the same name already in the notification extras.
      notificationExtras.putString(DESTINATION_VIEW, FEED);
      // cid is read from the intent's top-level extras, not from the "extra" bundle, so it may be
      // null.
      notificationExtras.putString("cid", intent.getStringExtra("cid"));
      notificationExtras.putString(SOURCE_KEY, "Appboy");

      String cid = notificationExtras.getString("cid");

      // The open is reported to Appboy only when a cid is present and the build configuration
      // enables Appboy registration.
      if (cid != null && Solmerix.getBuildConfiguration().shouldRegisterWithAppboy()) {
        Appboy.getInstance(context).logPushNotificationOpened(cid);
      }

      String logPushNotificationOpenedString = convertBundleToAppboyLogString(notificationExtras);

      String deepLink = intent.getStringExtra("uri");

      if (deepLink != null) {
        if (DeepLink.shouldHandleDeepLink(deepLink)) {
          DeepLinkActionJobIntentService.enqueueWork(context, deepLink, notificationExtras);
        } else {
          AppboyNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent);
        }
      } else {
        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's Context; CLEAR_TOP with
        // SINGLE_TOP reuses an existing MainActivity instead of stacking a new one.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_SINGLE_TOP;
        mainActivityIntent.setFlags(flags);
        if (notificationExtras != null) {
          mainActivityIntent.putExtras(notificationExtras);
        }
        context.startActivity(mainActivityIntent);
      }
    } else {
      String.format("Ignoring intent with unsupported action %s", action);
    }
  }

  /**
   * Builds a one-line description of every key and value. E.g. a bundle holding only cid=7 gives
   * "Received intent with extras Bundle of size 1 from Appboy containing [ 'cid':'7' ].", with
   * keys in the bundle's own iteration order.
   */
  public static String convertBundleToAppboyLogString(Bundle extras) {
    if (extras == null) {
      return "Received intent with null extras Bundle from Appboy.";
    }
    String extrasLog = "Received intent with extras Bundle of size " + extras.size() + " from Appboy containing [";

    Set<String> keys = extras.keySet();
    for (String key : keys) {
      Object value = extras.get(key);
      extrasLog += " '" + key + "':'" + value + "'";
    }
    extrasLog += " ].";
    return extrasLog;
  }
}
