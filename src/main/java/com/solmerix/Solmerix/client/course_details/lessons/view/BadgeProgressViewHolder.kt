/*
 * Shows a BadgeProgressViewState in a RecyclerView row by giving the row's ComposeView new
 * content, the badge progress view inside the app theme, on each bind.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

class BadgeProgressViewHolder(
    val composeView: ComposeView,
) : RecyclerView.ViewHolder(composeView) {

    fun bind(input: BadgeProgressViewState) {
        composeView.setContent {
            SolmerixTheme {
                BadgeProgressView(badgeProgress = input)
            }
        }
    }
}
