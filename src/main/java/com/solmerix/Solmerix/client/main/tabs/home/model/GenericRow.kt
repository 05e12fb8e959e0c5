/*
 * Describes a paginated home row holding a replaceable item list.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

import com.solmerix.Solmerix.client.main.tabs.home.networking.RowPaginator

class GenericRow(
    override val type: HomeRowType,
    override val id: String,
    override val title: String?,
    override var items: ArrayList<HomeRowItem>,
    override val paginator: RowPaginator?
) : HomeRow, PaginatedHomeRow {
    /**
     * Items are not compared, so a row whose list changed still matches; paginator equality relies
     * on RowPaginator's equals.
     */
    override fun isSameItem(o: Any?): Boolean {
        return if (o is GenericRow) {
            type == o.type && id == o.id &&
                title == o.title &&
                paginator == o.paginator
        } else {
            false
        }
    }
}
