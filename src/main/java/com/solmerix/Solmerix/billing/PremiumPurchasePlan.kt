/*
 * Holds one subscription plan's display strings together with its SKU, plan ID, currency code and
 * numeric price.
 */
package com.solmerix.Solmerix.billing

data class PremiumPurchasePlan(
    val sku: String,
    val price: String,
    val description: String,
    val term: String,
    val pricePerTerm: String,
    val showSavings: Boolean,
    val savings: String,
    val solmerixPlanId: String,
    val isAnnualPlan: Boolean,
    val currencyCodeIso4217: String,
    val priceAsDouble: Double
)
