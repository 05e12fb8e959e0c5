// Stand-in for Google Play Billing (com.android.billingclient:billing, not served here): the
// BillingClient that BillingClient.newBuilder(..).build() returns.
//
// Its answers are unpaid, and nothing here can change them: startConnection -> OK;
// queryPurchasesAsync -> OK, no purchases; querySkuDetailsAsync -> OK, no SKU details (so no
// free-trial offer); launchBillingFlow -> OK, then the PurchasesUpdatedListener gets USER_CANCELED
// and no purchase; acknowledgePurchase -> OK. Callbacks come on the main looper, as the real
// library's do. Nothing here reaches a network. A test that needs a paid or offered plan gives its
// own answers through a Robolectric shadow of this class under src/test (ShadowBillingStandIn).
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingStandIn {

    private BillingStandIn() {
    }

    /** What startConnection reports. */
    static int setupResponseCode() {
        return BillingClient.BillingResponseCode.OK;
    }

    /** What queryPurchasesAsync answers: no purchases. */
    static List<Purchase> purchases() {
        return Collections.emptyList();
    }

    /** What querySkuDetailsAsync answers from: no SKU details. */
    static List<SkuDetails> skuDetails() {
        return Collections.emptyList();
    }

    /** How a purchase flow ends: the user cancels, no purchase. */
    static void endPurchaseFlow(PurchasesUpdatedListener listener) {
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** The client BillingClient.Builder builds. */
    static final class Client extends BillingClient {
        private final PurchasesUpdatedListener purchasesUpdatedListener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private boolean ready;

        Client(PurchasesUpdatedListener listener) {
            this.purchasesUpdatedListener = listener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(@NonNull BillingClientStateListener listener) {
            final int code = setupResponseCode();
            ready = code == BillingResponseCode.OK;
            mainHandler.post(() -> listener.onBillingSetupFinished(result(code)));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @NonNull
        @Override
        public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
            if (!ready) {
                return result(BillingResponseCode.SERVICE_DISCONNECTED);
            }
            mainHandler.post(() -> endPurchaseFlow(purchasesUpdatedListener));
            return result(BillingResponseCode.OK);
        }

        @Override
        public void queryPurchasesAsync(@NonNull String skuType, @NonNull PurchasesResponseListener listener) {
            if (!ready) {
                mainHandler.post(() -> listener.onQueryPurchasesResponse(
                        result(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList()));
                return;
            }
            final List<Purchase> list = purchases();
            mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(list)));
        }

        @Override
        public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener) {
            if (!ready) {
                mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
                return;
            }
            final List<SkuDetails> found = new ArrayList<>();
            for (SkuDetails details : skuDetails()) {
                if (params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            }
            mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
        }

        @Override
        public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull AcknowledgePurchaseResponseListener listener) {
            final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
            mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
        }
    }
}
