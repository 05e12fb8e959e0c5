package com.solmerix.Solmerix.client.main.tabs.home.networking

import io.reactivex.functions.Action

/** Runs when a page request ends, whatever its outcome: the paginator may load again. */
class RowPaginatorAction(private val paginator: RowPaginator, private val kind: Int) : Action {
    override fun run() {
        paginator.isLoading = false
    }
}
