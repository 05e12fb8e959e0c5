/*
 * A contract that lets an item decide whether another object represents the same item.
 */
package com.solmerix.Solmerix.client.common.recyclerview.diffutil

interface DiffableItem {
    fun isSameItem(item: Any?): Boolean
}
