/*
 * Draws a badge's graphic inside a Box as an asynchronously loaded image at the fixed badge_size
 * dimension. It loads from the URI the badge data resolves and uses the rewards dashboard image
 * description as its accessibility label.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.components.SSAsyncImage

internal class BadgeCardImageContent(
    private val badge: RewardsDashboardDatasource.Badge
) {
    @Composable
    fun BoxScope.invoke() = SSAsyncImage(
        modifier = Modifier.size(dimensionResource(id = R.dimen.badge_size)),
        target = badge.baseBadgeData.resolveGraphicUri(),
        contentDescription = stringResource(id = R.string.rewards_dashboard_image_content_description)
    )
}
