/*
 * Requires only a nullable sku; GenericLesson implements it.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

interface CompletableItem {
    val sku: String?
}
