/*
 * Result of a SKU details query: a success holding an untyped list, or an error that tells a
 * connection failure apart from a failed query. Only the connection error allows a null code and
 * message.
 */
package com.solmerix.Solmerix.billing

/**
 * Sealed class to represent the response from Billing querySkuDetails function
 */
sealed class QuerySkuDetailsResponse {
    class Success(
        val skuDetailsList: ArrayList<*>
    ) : QuerySkuDetailsResponse()

    sealed class Error(
        val errorCode: Int?,
        val errorMessage: String?
    ) : QuerySkuDetailsResponse() {
        class FailedToConnectToBilling(
            errorCode: Int?,
            errorMessage: String?
        ) : Error(errorCode, errorMessage)

        class FailedToGetSkuDetails(
            errorCode: Int,
            errorMessage: String
        ) : Error(errorCode, errorMessage)
    }

    /**
     * Price record for one SKU, with both the unformatted number and the display string.
     */
    data class SkuDetails(
        val subscriptionPeriod: String,
        val sku: String,
        val priceNumberUnformatted: Double,
        val priceCurrencyCode: String,
        val priceString: String
    )
}
