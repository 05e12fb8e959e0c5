/*
 * Represents the rating card item, with a fixed sku and id and a listener set after construction.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

import com.solmerix.Solmerix.client.main.tabs.home.listener.RatingCardListener

class RatingItem(
    override val launchedVia: String
) : HomeRowItem {
    var listener: RatingCardListener? = null

    override val sku: String = "ratings_card"
    override val id: String = "ratings_card"

    /**
     * The copy keeps only launchedVia, so its listener starts null.
     */
    override fun copy(): HomeRowItem {
        return RatingItem(launchedVia)
    }

    override fun isSameItem(o: Any?): Boolean {
        return o is RatingItem
    }
}
