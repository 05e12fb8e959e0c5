/*
 * Defines the contract for an in-app purchase backend. Subclasses must implement buying, either by
 * product id or by item, and requesting a product list for a set of SKUs. Pause handling, activity
 * results and consuming pending purchases default to doing nothing, and onActivityResult returns
 * null.
 */
package cc.fuze.inapp;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class InAppHandler {

    public static final String FAILED = "FAILED";
    public static final String CANCELED = "CANCELED";

    public void onPause() {

    }

    public String onActivityResult(int requestCode, int resultCode, Intent data) {
        return null;
    }

    public abstract void buy(Activity activity, String productId) throws RemoteException, IntentSender.SendIntentException;

    public abstract void buy(Activity activity, InAppItem product) throws RemoteException, IntentSender.SendIntentException;

    public void consumePendingPurchases(ArrayList<InAppItem> purchases) {

    }

    public abstract void requestList(ArrayList<String> skuList, InAppListRequestListener inAppListRequestListener);
}
