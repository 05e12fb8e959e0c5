// Stand-in for Google Play Billing (com.android.billingclient:billing, not served here): the
// BillingClient that BillingClient.newBuilder(..).build() returns, and the test hooks.
//
// Default answers (unpaid): startConnection -> OK; queryPurchasesAsync -> OK, no purchases;
// querySkuDetailsAsync -> OK, no SKU details (so no free-trial offer); launchBillingFlow -> OK,
// then the PurchasesUpdatedListener gets USER_CANCELED and no purchase; acknowledgePurchase -> OK.
// Callbacks come on the main looper, as the real library's do. Nothing here reaches a network.
//
// Test hooks (for tests only; app code never calls them):
//   BillingStandIn.setSetupResponseCodeForTest(int)       what startConnection reports
//   BillingStandIn.setPurchasesForTest(List<Purchase>)    what queryPurchasesAsync answers
//   BillingStandIn.setSkuDetailsForTest(List<SkuDetails>) what querySkuDetailsAsync answers
//   BillingStandIn.setNextPurchaseFlowResultForTest(int, List<Purchase>)
//                                                         what the next purchase flow ends with
//   BillingStandIn.resetForTest()                         back to the unpaid defaults
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingStandIn {

    private static int setupResponseCode = BillingClient.BillingResponseCode.OK;
    private static List<Purchase> purchases = Collections.emptyList();
    private static List<SkuDetails> skuDetails = Collections.emptyList();
    private static int nextFlowResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
    @Nullable
    private static List<Purchase> nextFlowPurchases = null;

    private BillingStandIn() {
    }

    /** Test hook: the response code that startConnection reports (default OK). */
    public static synchronized void setSetupResponseCodeForTest(int responseCode) {
        setupResponseCode = responseCode;
    }

    /** Test hook: the purchases that queryPurchasesAsync answers (default none). */
    public static synchronized void setPurchasesForTest(@NonNull List<Purchase> list) {
        purchases = Collections.unmodifiableList(new ArrayList<>(list));
    }

    /** Test hook: the SKU details that querySkuDetailsAsync answers (default none). */
    public static synchronized void setSkuDetailsForTest(@NonNull List<SkuDetails> list) {
        skuDetails = Collections.unmodifiableList(new ArrayList<>(list));
    }

    /**
     * Test hook: how the next purchase flow ends (once; after it, flows end USER_CANCELED again).
     */
    public static synchronized void setNextPurchaseFlowResultForTest(int responseCode, @Nullable List<Purchase> list) {
        nextFlowResponseCode = responseCode;
        nextFlowPurchases = list == null ? null : new ArrayList<>(list);
    }

    /** Test hook: back to the unpaid defaults. */
    public static synchronized void resetForTest() {
        setupResponseCode = BillingClient.BillingResponseCode.OK;
        purchases = Collections.emptyList();
        skuDetails = Collections.emptyList();
        nextFlowResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
        nextFlowPurchases = null;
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
            final int code;
            synchronized (BillingStandIn.class) {
                code = setupResponseCode;
            }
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
            final int code;
            final List<Purchase> list;
            synchronized (BillingStandIn.class) {
                code = nextFlowResponseCode;
                list = nextFlowPurchases;
                nextFlowResponseCode = BillingResponseCode.USER_CANCELED;
                nextFlowPurchases = null;
            }
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(code), list));
            return result(BillingResponseCode.OK);
        }

        @Override
        public void queryPurchasesAsync(@NonNull String skuType, @NonNull PurchasesResponseListener listener) {
            if (!ready) {
                mainHandler.post(() -> listener.onQueryPurchasesResponse(
                        result(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList()));
                return;
            }
            final List<Purchase> list;
            synchronized (BillingStandIn.class) {
                list = purchases;
            }
            mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(list)));
        }

        @Override
        public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener) {
            if (!ready) {
                mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
                return;
            }
            final List<SkuDetails> found = new ArrayList<>();
            synchronized (BillingStandIn.class) {
                for (SkuDetails details : skuDetails) {
                    if (params.getSkusList().contains(details.getSku())) {
                        found.add(details);
                    }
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
