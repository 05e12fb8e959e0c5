/*
 * Carries the fields of a subscription purchase. It is built either by Gson or from a map keyed by
 * the KEY_ constants, which match the SerializedName keys.
 */
package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SubscriptionReceipt {
    public static String KEY_USERNAME = "username";
    public static String KEY_PLAN_ID = "plan_id";
    public static String KEY_GOOGLE_PLAY_TOKEN = "google_play_token";
    public static String KEY_GOOGLE_PLAY_PRODUCT_ID = "google_play_product_id";

    @SerializedName("username")
    public int username;

    @SerializedName("plan_id")
    public String planId;

    @SerializedName("google_play_token")
    public String googlePlayToken;

    @SerializedName("google_play_product_id")
    public String googlePlayProductId;

    /**
     * username is unboxed from an Integer, so a missing key throws NullPointerException and a
     * value that is not an Integer throws ClassCastException. For the other keys, String.valueOf
     * turns a missing value into the text null, not a null reference.
     */
    public SubscriptionReceipt(Map<String, ?> builder) {
        username = (Integer) builder.get(KEY_USERNAME);
        planId = String.valueOf(builder.get(KEY_PLAN_ID));
        googlePlayToken = String.valueOf(builder.get(KEY_GOOGLE_PLAY_TOKEN));
        googlePlayProductId = String.valueOf(builder.get(KEY_GOOGLE_PLAY_PRODUCT_ID));
    }

    public SubscriptionReceipt() {
        // empty
    }
}
