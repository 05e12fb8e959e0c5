package com.solmerix.Solmerix.billing

/**
 * Represents the receipt data from a Billing subscription purchase.
 * @param purchaseJson The JSON-serialized Purchase object from Google Billing.
 * @param purchaseSignature The signature from Google Billing.
 * @param currencyCodeIso4217 The three-letter ISO 4217 currency code.
 * @param priceAsDouble The price the subscription was purchased at (e.g. 9.99).
 * @param username The username of the signed-in user who bought the subscription.
 * @param planId The Solmerix planId associated with the subscribed tier.
 * @param googlePlayToken The purchase token associated with the purchase.
 * @param googlePlayProductId The Google Play productId associated with the subscribed tier.
 */
class Receipt(
    val purchaseJson: String,
    val purchaseSignature: String,
    val currencyCodeIso4217: String,
    val priceAsDouble: Double,
    val username: Int,
    val planId: String,
    val googlePlayToken: String?,
    val googlePlayProductId: String
)
