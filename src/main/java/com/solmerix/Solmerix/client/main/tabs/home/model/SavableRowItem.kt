/*
 * Requires a nullable sku and a mutable isSaved flag, as GenericClass provides.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

interface SavableRowItem {
    val sku: String?
    var isSaved: Boolean
}
