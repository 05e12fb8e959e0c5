package com.solmerix.Solmerix.billing

/**
 * A sealed class to wrap the result of launching a Billing Flow.
 */
sealed class LaunchBillingFlowResult {
    object Success :
        LaunchBillingFlowResult()

    /**
     * Error variants carry no code or message, only which step failed.
     */
    sealed class Error :
        LaunchBillingFlowResult() {
        class FailedToConnectToBilling :
            Error()

        class FailedToFetchSkus :
            Error()

        class FailedToLaunchBillingFlow :
            Error()
    }
}
