/*
 * Renders HomeHeaderView inside the app theme with sample data for the design-time preview. The
 * three sample badges share one image URL and blank tracking data, and they differ only in their
 * FallBackImage. The expanded flag lives in remembered state, so the preview's header can be
 * toggled.
 */
package com.solmerix.Solmerix.client.main.tabs.home.view

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

@Preview
@Composable
private fun HomeHeaderSurface() {
    SolmerixTheme {
        Surface(color = SolmerixTheme.colors.background) {
            // Remembered, so it survives recomposition; each toggle changes its value, recomposes
            // this surface and rebuilds viewState with the new flag.
            val expanded = remember { mutableStateOf(true) }
            val badgedClasses = listOf(
                BadgeState(
                    BadgeTrackingData("", "", "", ""),
                    0,
                    "https://static.media.example/assets/images/rewards/badges/complete/complete_a_class.svg",
                    FallBackImage.CLASS_BADGE_COMPLETE_IMAGE,
                    "",
                    "title",
                    null,
                    "description",
                    null,
                    {},
                ),
                BadgeState(
                    BadgeTrackingData("", "", "", ""),
                    0,
                    "https://static.media.example/assets/images/rewards/badges/complete/complete_a_class.svg",
                    FallBackImage.CLASS_BADGE_INCOMPLETE_IMAGE,
                    "",
                    "title",
                    null,
                    "description",
                    null,
                    {},
                ),
                BadgeState(
                    BadgeTrackingData("", "", "", ""),
                    0,
                    "https://static.media.example/assets/images/rewards/badges/complete/complete_a_class.svg",
                    FallBackImage.PROJ_COMPLETE_BADGE_IMAGE,
                    "",
                    "title",
                    null,
                    "description",
                    null,
                    {},
                )
            )
            // Arguments are positional: the current expanded value and the remembered toggle
            // lambda are seventh and eighth. The toggle reads expanded.value when it runs, so the
            // one remembered lambda flips true to false and back each time.
            val viewState = State(
                null,
                "Bob",
                {},
                "",
                0,
                badgedClasses,
                expanded.value,
                remember {
                    { expanded.value = !expanded.value }
                },
                HomeNextAchievementViewState.FirstBadge(
                    null,
                    FallBackImage.PROJ_COMPLETE_BADGE_IMAGE,
                ) {}
            )

            HomeHeaderView(viewState)
        }
    }
}
