package com.solmerix.Solmerix.billing

/**
 * Sealed class to represent the response from getting product details etc.
 */
sealed class EligibleForFreeTrialResponse {
    class Success(val eligible: Boolean) : EligibleForFreeTrialResponse()
    /**
     * Both variants share a nullable code and message, but only the product-details failure
     * requires them.
     */
    sealed class Error(val errorCode: Int?, val errorMessage: String?) : EligibleForFreeTrialResponse() {
        class FailedToConnectToBilling(errorCode: Int?, errorMessage: String?) :
            Error(errorCode, errorMessage)

        class FailedToGetProductDetails(errorCode: Int, errorMessage: String) :
            Error(errorCode, errorMessage)
    }
}
