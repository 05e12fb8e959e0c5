// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which no
// registry here serves. It answers "unpaid": setup succeeds, no purchases, no SKU details (so no
// free-trial offer), and every purchase flow ends with USER_CANCELED and no purchase. Only a test's
// own Robolectric shadow of BillingStandIn (under src/test) can give another answer. It reaches no network.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BillingClient {

    /** Response codes carried by {@link BillingResult#getResponseCode()}. */
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Product kinds passed to the queries. */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(@NonNull BillingClientStateListener listener);

    public abstract void endConnection();

    /** Starts a purchase flow; its outcome reaches the PurchasesUpdatedListener. */
    @NonNull
    public abstract BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params);

    public abstract void queryPurchasesAsync(@NonNull String skuType, @NonNull PurchasesResponseListener listener);

    public abstract void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener);

    public abstract void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull AcknowledgePurchaseResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        Builder(Context context) {
            this.context = context;
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingStandIn.Client(listener);
        }
    }
}
