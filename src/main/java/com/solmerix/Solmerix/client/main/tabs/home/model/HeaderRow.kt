/*
 * Models the header row with a fixed id, an empty title and an initially empty item list.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

import com.solmerix.Solmerix.client.main.tabs.home.view.State

class HeaderRow : HomeRow {
    override var items = arrayListOf<HomeRowItem>()
    override val id = "header"
    override val title = ""
    override val type = HomeRowType.HEADER
    /**
     * Null until assigned, and ignored by isSameItem.
     */
    var state: State? = null

    // every header row counts as the same item
    override fun isSameItem(o: Any?): Boolean {
        return o is HeaderRow
    }
}
