/*
 * Reports a purchase's revenue to the Singular SDK when the receipt carries usable price and
 * purchase data.
 */
@file:JvmName("SubscriptionUploadManagerKt")

package com.solmerix.Solmerix.billing

import com.singular.sdk.Singular

fun trackWithSingular(receipt: Receipt) {
    with(receipt) {
        // Any empty string or a NaN price skips reporting; for example, priceAsDouble = NaN sends
        // nothing.
        if (currencyCodeIso4217.isNotEmpty() && !priceAsDouble.isNaN() && purchaseJson.isNotEmpty() && purchaseSignature.isNotEmpty()) {
            Singular.revenue(
                currencyCodeIso4217,
                priceAsDouble,
                purchaseJson,
                purchaseSignature,
            )
        }
    }
}
