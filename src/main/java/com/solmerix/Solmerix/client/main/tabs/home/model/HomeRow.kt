/*
 * Every home row exposes an id, optional title, row type and replaceable item list.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

import com.solmerix.Solmerix.client.common.recyclerview.diffutil.DiffableItem

interface HomeRow : DiffableItem {
    val id: String
    val title: String?
    val type: HomeRowType
    var items: java.util.ArrayList<HomeRowItem>
}
