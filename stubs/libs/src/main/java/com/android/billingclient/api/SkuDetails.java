// Stand-in for Play Billing's SkuDetails (not served here), read from a JSON text with the keys
// "productId", "type", "price", "price_amount_micros", "price_currency_code",
// "subscriptionPeriod", "freeTrialPeriod", "introductoryPrice", "title", "description".
// The stand-in client answers no SKU details unless a test sets some.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(@NonNull String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.json = new JSONObject(jsonSkuDetails);
    }

    @NonNull
    public String getOriginalJson() {
        return originalJson;
    }

    @NonNull
    public String getSku() {
        return json.optString("productId");
    }

    @NonNull
    public String getType() {
        return json.optString("type");
    }

    @NonNull
    public String getPrice() {
        return json.optString("price");
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    @NonNull
    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }

    @NonNull
    public String getSubscriptionPeriod() {
        return json.optString("subscriptionPeriod");
    }

    /** Empty when the product has no free trial. */
    @NonNull
    public String getFreeTrialPeriod() {
        return json.optString("freeTrialPeriod");
    }

    @NonNull
    public String getIntroductoryPrice() {
        return json.optString("introductoryPrice");
    }

    @NonNull
    public String getTitle() {
        return json.optString("title");
    }

    @NonNull
    public String getDescription() {
        return json.optString("description");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SkuDetails && originalJson.equals(((SkuDetails) o).originalJson);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
