package com.solmerix.Solmerix.client.main.tabs.home.cards

import com.solmerix.Solmerix.client.common.recyclerview.diffutil.DiffableItem

/**
 * The identity of a card that delegates to it: [cardClass] is the class of that card, as the
 * helper itself is never the item being compared.
 */
class DefaultDiffableItem(private val cardClass: Class<*>) : DiffableItem {
    /**
     * Null never matches. Otherwise [other] must be an instance of [cardClass], so any card of that
     * class, or of a subclass of it, matches.
     */
    override fun isSameItem(other: Any?): Boolean =
        cardClass.isInstance(other)
}
