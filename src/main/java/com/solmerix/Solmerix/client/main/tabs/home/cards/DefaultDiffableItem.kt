package com.solmerix.Solmerix.client.main.tabs.home.cards

import com.solmerix.Solmerix.client.common.recyclerview.diffutil.DiffableItem

class DefaultDiffableItem : DiffableItem {
    /**
     * Null never matches. Otherwise the runtime classes must be exactly equal, so a subclass does
     * not match.
     */
    override fun isSameItem(other: Any?): Boolean =
        other != null && this::class.java == other::class.java
}
