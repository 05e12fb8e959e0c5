/*
 * Result of a purchases query: a success holding an untyped list of purchases, or an error with an
 * optional code and message that tells a connection failure apart from a failed query.
 */
package com.solmerix.Solmerix.billing

/**
 * Sealed class to represent the response from Billing queryPurchases function
 */
sealed class QueryPurchasesResponse {
    class Success(
        val purchases: ArrayList<*>
    ) : QueryPurchasesResponse()

    sealed class Error(
        val errorCode: Int?,
        val errorMessage: String?
    ) : QueryPurchasesResponse() {
        class FailedToConnectToBilling(
            errorCode: Int?,
            errorMessage: String?
        ) : Error(errorCode, errorMessage)

        class FailedToGetPurchases(
            errorCode: Int?,
            errorMessage: String?
        ) : Error(errorCode, errorMessage)
    }
}
