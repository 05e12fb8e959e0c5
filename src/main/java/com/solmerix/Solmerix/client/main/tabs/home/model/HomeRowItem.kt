/*
 * Row items expose an id, an optional sku and launchedVia, and copy themselves.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

import com.solmerix.Solmerix.client.common.recyclerview.diffutil.DiffableItem

interface HomeRowItem : DiffableItem {
    val id: String
    val sku: String?
    val launchedVia: String

    fun copy(): HomeRowItem
}
