/*
 * Callbacks for saving or unsaving the item at a position, keyed by sku.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

interface SavedItemClickListener {
    fun savedItemAdded(position: Int, sku : String, onError : () -> Unit)
    fun savedItemRemoved(position: Int, sku : String, onError : () -> Unit)
}
