/*
 * A DiffableItem whose isSameItem returns false for any argument, including null.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewModel

import com.solmerix.Solmerix.client.common.recyclerview.diffutil.DiffableItem

class DefaultDiffableItem : DiffableItem {
    override fun isSameItem(otherDiffable: Any?): Boolean {
        return false
    }
}
