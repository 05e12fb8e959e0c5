/*
 * Renders the body of one badge card as a centered column. It shows the view's badge image, a
 * fixed gap, the badge title, then extra content chosen by the badge's kind. The view supplies the
 * image and the milestone and community sections, so this class only arranges them in that order.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

internal class BadgeCardBody(
    private val view: RewardDashboardView,
    private val state: RewardDashboardView.BadgeCardState<*>
) {
    @Composable
    operator fun invoke() {
        val badge = state.badge
        Column(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 20.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            view.badgeCardImage(badge)
            Spacer(modifier = Modifier.height(16.dp))
            // The title is capped at two lines and ends in an ellipsis when longer, so a long
            // title cannot stretch the card.
            Text(
                text = badge.baseBadgeData.title,
                color = SolmerixTheme.colors.text,
                style = SolmerixTheme.typography.body1,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Lifetime badges and any other kind add nothing below the title; only Milestone and
            // Community badges get extra content from the view.
            when (badge) {
                is RewardsDashboardDatasource.Badge.Lifetime -> {}
                is RewardsDashboardDatasource.Badge.Milestone -> view.milestoneBadgeContent(badge)
                is RewardsDashboardDatasource.Badge.Community -> view.communityBadgeContent(badge)
                else -> {}
            }
        }
    }
}
