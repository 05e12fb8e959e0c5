/*
 * Draws an overlay on a badge image inside a Box. A Lifetime badge with a count above zero shows
 * that number in the view's reward badge, and every other case draws nothing.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class BadgeCardImageOverlay(
    private val badge: RewardsDashboardDatasource.Badge,
    private val view: RewardDashboardView
) {
    @Composable
    fun BoxScope.invoke() {
        when (badge) {
            is RewardsDashboardDatasource.Badge.Lifetime -> {
                if (badge.count > 0) view.rewardBadge {
                    Text(text = "${badge.count}")
                }
            }
            else -> {}
        }
    }
}
