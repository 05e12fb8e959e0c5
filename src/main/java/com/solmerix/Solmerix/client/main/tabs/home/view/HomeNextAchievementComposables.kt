/*
 * Supplies design-time previews of HomeNextAchievementView in the app theme for three view states:
 * first badge, next badge and certificate. Each uses sample values, and an empty lambda is passed
 * wherever a state takes one.
 */
package com.solmerix.Solmerix.client.main.tabs.home.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

@Preview
@Composable
fun FirstBadge() = SolmerixTheme {
        // The FirstBadge state's lambda is given after the parentheses and does nothing in this
        // preview.
        HomeNextAchievementView(
            HomeNextAchievementViewState.FirstBadge(
                null,
                FallBackImage.CLASS_BADGE_INCOMPLETE_IMAGE,
            ) {})
    }

@Preview
@Composable
fun NextBadge() {
    SolmerixTheme {
        val firstBadgeCompleteTextSs = FallBackImage.CERT_IMAGE
        HomeNextAchievementView(
            HomeNextAchievementViewState.NextBadge(
                null,
                "Submit a Project",
                5,
                2
            )
        )
    }
}


@Preview
@Composable
fun Certificate() {
    SolmerixTheme {
        HomeNextAchievementView(
            HomeNextAchievementViewState.Certificate(
                null,
                FallBackImage.CERT_IMAGE,
                123,
                "Do the thing",
                "Cool Teacher",
                {},
            )
        )
    }
}
