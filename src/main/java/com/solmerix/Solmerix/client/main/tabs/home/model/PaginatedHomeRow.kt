/*
 * Exposes a nullable RowPaginator, shared by GenericRow and SubtitleRow.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

import com.solmerix.Solmerix.client.main.tabs.home.networking.RowPaginator

interface PaginatedHomeRow {
    val paginator: RowPaginator?
}
