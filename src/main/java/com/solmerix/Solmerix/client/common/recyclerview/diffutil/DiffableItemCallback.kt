/*
 * A DiffUtil.Callback bounded to DiffableItem types that holds no old or new list. Its
 * areContentsTheSame returns false for every pair, so matched items are always reported as
 * changed.
 */
package com.solmerix.Solmerix.client.common.recyclerview.diffutil

import androidx.recyclerview.widget.DiffUtil

class DiffableItemCallback<T : DiffableItem> : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        throw NullPointerException()
    }

    override fun getNewListSize(): Int {
        throw NullPointerException()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return false
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        throw NullPointerException()
    }
}
