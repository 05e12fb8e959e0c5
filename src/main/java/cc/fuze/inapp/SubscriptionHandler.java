/*
 * Connects to the Play Store billing service to list subscription products, start a subscription
 * purchase and check for an existing subscription. Binding starts in the constructor and completes
 * asynchronously in onServiceConnected. That callback stores the service interface in
 * billingService and replays a list request queued while unbound. Calls that need the service
 * check billingService first and rebind when it is null, and onServiceDisconnected clears it
 * again.
 */
package cc.fuze.inapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionHandler extends InAppHandler implements ServiceConnection {

    public final String packageName;
    public final Context context;
    public IInAppBillingService billingService;
    public PendingRequest pendingRequest;

    public SubscriptionHandler(Context context, String packageName) {
        this.packageName = packageName;
        this.context = context;

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // The handler is its own ServiceConnection, so billingService stays null until the
        // connected callback sets it.
        context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    public void buy(Activity activity, String id) throws RemoteException, IntentSender.SendIntentException, RuntimeException {
        // While unbound this only starts a new bind, and the purchase flow starts only when the
        // service is already available.
        if (billingService == null) {
            PendingBuy pendingBuy = new PendingBuy(activity, id);
            final Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
        } else {
            final Bundle buyIntentBundle = billingService.getBuyIntent(3, packageName, id, "subs", "payloadString");
            final PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            final int response = buyIntentBundle.getInt("RESPONSE_CODE");

            if (pendingIntent != null) {
                Intent numberOne = new Intent();
                // Request code 1001 identifies the result in the activity's onActivityResult, and
                // the empty fill-in intent and zero flags leave the sender unchanged.
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, numberOne, 0, 0, 0);
            }
        }
    }

    @Override
    public void buy(Activity activity, InAppItem product) throws RemoteException, IntentSender.SendIntentException {
        buy(activity, product.productId);
    }

    @Override
    public void requestList(ArrayList<String> skuList, InAppListRequestListener inAppListRequestListener) {
        // The cast selects the List overload below instead of calling this method again.
        requestList((List<String>) skuList, inAppListRequestListener);
    }

    public Single<Boolean> isSubscribedThroughPlaystore() {
        // Deferred so the remote query runs on each subscription rather than when the Single is
        // built. An exception thrown inside, such as when the service is unbound, reaches the
        // subscriber as an error.
        return Single.defer(() -> {
            Bundle ownerItems = billingService.getPurchases(3, packageName, "subs", null);
            int response = ownerItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                // Gives true when the response lists at least one subscription purchase, and a
                // non-zero code gives false rather than an error.
                return Single.just(ownerItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST").size() > 0);
            }
            return Single.just(false);
        });
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        billingService = IInAppBillingService.Stub.asInterface(iBinder);
        // The pending request stays set after this replay, so each later reconnection runs it
        // again.
        if (pendingRequest != null) {
            requestList(pendingRequest.skus, pendingRequest.listener);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        billingService = null;
    }

    public void requestList(List<String> skus, InAppListRequestListener listener) {
        // Only the first call made while unbound is queued, and a second gets an error until the
        // service connects.
        if (billingService == null && pendingRequest == null) {
            pendingRequest = new PendingRequest(listener, skus);

            final Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
        } else if (billingService == null) {
            listener.onError(new Exception("mService is null"));
        } else {
            InAppListRequest request = new InAppListRequest(packageName, billingService, listener, skus);
            request.start();
        }
    }

    public void unbindService() {
        // Unbinding does not trigger onServiceDisconnected, so billingService keeps its last
        // value.
        context.unbindService(this);
    }

    public class PendingBuy {
        /**
         * Held weakly so a queued purchase does not keep the activity from being garbage
         * collected.
         */
        public WeakReference<Activity> activity;
        public String sku;

        public PendingBuy(Activity activity, String sku) {
            this.activity = new WeakReference<>(activity);
            this.sku = sku;
        }
    }

    public class PendingRequest {
        public final InAppListRequestListener listener;
        public final List<String> skus;

        public PendingRequest(InAppListRequestListener listener, List<String> skus) {
            this.listener = listener;
            this.skus = skus;
        }
    }
}
