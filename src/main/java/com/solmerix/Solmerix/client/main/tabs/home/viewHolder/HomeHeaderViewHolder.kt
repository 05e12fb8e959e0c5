/*
 * Hosts the Compose home header inside a RecyclerView holder. Each bind replaces the ComposeView's
 * content with the theme wrapping HomeHeaderView for the given state. A null state leaves the
 * theme empty, so nothing is drawn.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewHolder

import androidx.compose.ui.platform.ComposeView
import com.solmerix.Solmerix.client.main.tabs.home.adapter.HomeViewHolder
import com.solmerix.Solmerix.client.main.tabs.home.view.HomeHeaderView
import com.solmerix.Solmerix.client.main.tabs.home.view.State
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/** The home header row: [HomeHeaderView] of the row's state in a [ComposeView]. */
class HomeHeaderViewHolder(private val composeView: ComposeView) : HomeViewHolder(composeView) {

    fun bind(state: State?) {
        composeView.setContent {
            SolmerixTheme {
                state?.let { HomeHeaderView(it) }
            }
        }
    }
}
