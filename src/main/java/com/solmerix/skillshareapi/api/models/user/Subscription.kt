/*
 * Holds a user's subscription as Gson reads it from JSON; every field is a nullable string that
 * starts as null, so a missing key leaves null.
 */
package com.solmerix.skillshareapi.api.models.user

import com.google.gson.annotations.SerializedName

/**
 * Subscription Model.
 */
data class Subscription(
    @SerializedName("state") var state: String? = null,
    @SerializedName("plan_type") var planType: String? = null,
    @SerializedName("payment_method") var paymentMethod: String? = null,
    @SerializedName("next_billing_date") var nextBillingDate: String? = null
) {
    /**
     * String constants of two kinds: the first three are lowercase and the last five uppercase, so
     * exact string comparisons against them are case-sensitive.
     */
    companion object {
        const val MONTHLY = "monthly"
        const val ANNUAL = "annual"
        const val TEAM = "team"
        const val PAYPAL = "PAYPAL"
        const val APPLE = "APPLE"
        const val GOOGLE_PLAY = "GOOGLE_PLAY"
        const val SCHOLARSHIP = "SCHOLARSHIP"
        const val STRIPE = "STRIPE"
    }
}
