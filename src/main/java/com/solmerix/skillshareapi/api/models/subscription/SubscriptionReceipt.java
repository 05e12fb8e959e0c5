package com.solmerix.skillshareapi.api.models.subscription;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * POJO used when subscribing to a plan.
 */
public class SubscriptionReceipt {

    /** Receipt key for the username. */
    public static String KEY_USERNAME = "username";
    /** Receipt key for the plan id. */
    public static String KEY_PLAN_ID = "plan_id";
    /** Receipt key for the Google Play token. */
    public static String KEY_GOOGLE_PLAY_TOKEN = "google_play_token";
    /** Receipt key for the Google Play product id. */
    public static String KEY_GOOGLE_PLAY_PRODUCT_ID = "google_play_product_id";

    /** SerializedName of the subscriptions's username. */
    @SerializedName("username")
    public int username;

    /** SerializedName of the subscriptions's planId. */
    @SerializedName("plan_id")
    public String planId;

    /** SerializedName of the subscriptions's googlePlayToken. */
    @SerializedName("google_play_token")
    public String googlePlayToken;

    /** SerializedName of the subscriptions's googlePlayProductId. */
    @SerializedName("google_play_product_id")
    public String googlePlayProductId;

    /**
     * Constructor that creates a new instance of SubscriptionReceipt.
     */
    public SubscriptionReceipt() {}

    public SubscriptionReceipt(int username, String planId, String googlePlayToken,
                               String googlePlayProductId) {
        this.username = username;
        this.planId = planId;
        this.googlePlayToken = googlePlayToken;
        this.googlePlayProductId = googlePlayProductId;
    }

    /**
     * Builds the string map for the receipt. The username becomes its decimal text, so 42 becomes
     * "42", and null fields stay null values in the map.
     */
    public Map<String, String> getReceiptData() {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_USERNAME, String.valueOf(username));
        map.put(KEY_PLAN_ID, planId);
        map.put(KEY_GOOGLE_PLAY_TOKEN, googlePlayToken);
        map.put(KEY_GOOGLE_PLAY_PRODUCT_ID, googlePlayProductId);
        return map;
    }

    /**
     * Create a new object.
     *
     * @param receiptData Object representing the receipt data
     */
    public SubscriptionReceipt(Map<String, ?> receiptData) {
        // The username value must be an Integer. A missing key throws NullPointerException on
        // unboxing, and any other type throws ClassCastException.
        username = (Integer) receiptData.get(KEY_USERNAME);
        // String.valueOf turns a missing value into the text "null" rather than null.
        planId = String.valueOf(receiptData.get(KEY_PLAN_ID));
        googlePlayToken = String.valueOf(receiptData.get(KEY_GOOGLE_PLAY_TOKEN));
        googlePlayProductId = String.valueOf(receiptData.get(KEY_GOOGLE_PLAY_PRODUCT_ID));
    }

}
