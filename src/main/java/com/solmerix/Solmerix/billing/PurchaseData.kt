/*
 * Carries one purchase's raw JSON, signature, token, SKU, state and acknowledgement flag.
 */
package com.solmerix.Solmerix.billing

data class PurchaseData(
    val purchaseJson: String,
    val signature: String,
    val token: String?,
    val sku: String?,
    val purchaseState: Int,
    val isAcknowledged: Boolean
)
