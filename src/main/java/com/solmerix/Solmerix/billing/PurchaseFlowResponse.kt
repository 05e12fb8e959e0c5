/*
 * Reports how a purchase flow ended: success with a response code, failure with an optional one,
 * both via result.
 */
package com.solmerix.Solmerix.billing

sealed class PurchaseFlowResponse(val result: Int?) {
    data class PurchaseFlowSuccess(private val responseCode: Int) : PurchaseFlowResponse(responseCode)
    data class PurchaseFlowFailure(private val responseCode: Int? = null) : PurchaseFlowResponse(responseCode)
}
