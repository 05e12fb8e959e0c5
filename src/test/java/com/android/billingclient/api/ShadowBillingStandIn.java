package com.android.billingclient.api;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tests' side of the Play Billing stand-in: a Robolectric shadow of BillingStandIn that answers what a
 * test sets (a paid purchase, the plans on offer, a failed setup). Only a test class that names it in
 * {@code @Config(shadows = ShadowBillingStandIn.class)} gets these answers; resetForTest() restores the
 * stand-in's unpaid ones.
 */
@Implements(value = BillingStandIn.class, isInAndroidSdk = false)
public class ShadowBillingStandIn {

    private static int setupResponseCode = BillingClient.BillingResponseCode.OK;
    private static List<Purchase> purchases = Collections.emptyList();
    private static List<SkuDetails> skuDetails = Collections.emptyList();
    private static int nextFlowResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
    private static List<Purchase> nextFlowPurchases = null;

    /** What startConnection reports (default OK). */
    public static synchronized void setSetupResponseCodeForTest(int responseCode) {
        setupResponseCode = responseCode;
    }

    /** The purchases that queryPurchasesAsync answers (default none). */
    public static synchronized void setPurchasesForTest(List<Purchase> list) {
        purchases = new ArrayList<>(list);
    }

    /** The SKU details that querySkuDetailsAsync answers (default none). */
    public static synchronized void setSkuDetailsForTest(List<SkuDetails> list) {
        skuDetails = new ArrayList<>(list);
    }

    /** How the next purchase flow ends (once; after it, flows end USER_CANCELED again). */
    public static synchronized void setNextPurchaseFlowResultForTest(int responseCode, List<Purchase> list) {
        nextFlowResponseCode = responseCode;
        nextFlowPurchases = list == null ? null : new ArrayList<>(list);
    }

    /** Back to the stand-in's unpaid answers. */
    public static synchronized void resetForTest() {
        setupResponseCode = BillingClient.BillingResponseCode.OK;
        purchases = Collections.emptyList();
        skuDetails = Collections.emptyList();
        setNextPurchaseFlowResultForTest(BillingClient.BillingResponseCode.USER_CANCELED, null);
    }

    @Implementation
    protected static synchronized int setupResponseCode() {
        return setupResponseCode;
    }

    @Implementation
    protected static synchronized List<Purchase> purchases() {
        return purchases;
    }

    @Implementation
    protected static synchronized List<SkuDetails> skuDetails() {
        return skuDetails;
    }

    @Implementation
    protected static void endPurchaseFlow(PurchasesUpdatedListener listener) {
        int code;
        List<Purchase> list;
        synchronized (ShadowBillingStandIn.class) {
            code = nextFlowResponseCode;
            list = nextFlowPurchases;
            setNextPurchaseFlowResultForTest(BillingClient.BillingResponseCode.USER_CANCELED, null);
        }
        listener.onPurchasesUpdated(BillingStandIn.result(code), list);
    }
}
