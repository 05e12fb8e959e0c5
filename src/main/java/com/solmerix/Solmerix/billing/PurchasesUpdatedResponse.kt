package com.solmerix.Solmerix.billing

/**
 * Sealed class to represent the response from Billing onPurchasesUpdated callback
 */
sealed class PurchasesUpdatedResponse {
    class Success(
        val purchaseData: PurchaseData
    ) : PurchasesUpdatedResponse()

    /**
     * Cancellation is its own case, not an Error, so callers can treat it separately.
     */
    object Cancelled : PurchasesUpdatedResponse()

    sealed class Error : PurchasesUpdatedResponse() {
        class BillingClientError :
            Error()

        class NoPurchasesFound :
            Error()

        class TooManyPurchasesFound :
            Error()
    }
}
