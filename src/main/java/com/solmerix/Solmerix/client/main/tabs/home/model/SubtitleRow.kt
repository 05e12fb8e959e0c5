/*
 * Describes a paginated home row that also carries the user's first name alongside its title.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

import com.solmerix.Solmerix.client.main.tabs.home.networking.RowPaginator

class SubtitleRow(
    override val type: HomeRowType,
    override val id: String,
    override val title: String?,
    override var items: ArrayList<HomeRowItem>,
    override val paginator: RowPaginator?,
    val usersFirstName: String
) : HomeRow, PaginatedHomeRow {
    /**
     * As in GenericRow, items are left out of the comparison, while usersFirstName is compared
     * too.
     */
    override fun isSameItem(o: Any?): Boolean {
        return if (o is SubtitleRow) {
            type == o.type && id == o.id && title == o.title &&
                paginator == o.paginator && usersFirstName == o.usersFirstName
        } else {
            false
        }
    }
}
