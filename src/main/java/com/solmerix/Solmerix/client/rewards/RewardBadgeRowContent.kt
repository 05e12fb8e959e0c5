package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds the row content lambda and adds no layout of its own.
 */
internal class RewardBadgeRowContent(private val content: @Composable RowScope.() -> Unit) {
    // Invoked from inside the badge's Row, whose scope becomes the content's receiver.
    @Composable
    operator fun RowScope.invoke() = content()
}
