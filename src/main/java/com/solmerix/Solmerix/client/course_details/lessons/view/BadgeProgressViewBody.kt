/*
 * Renders one badge progress state inside a Box with 16dp padding, handing the state to the
 * content composable that matches its concrete subtype. The class is itself a composable function
 * value, so callers can pass or invoke it like a lambda.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class BadgeProgressViewBody(
    private val badgeProgress: BadgeProgressViewState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(modifier = Modifier.padding(16.dp)) {
            // Dispatch is by runtime subtype, and each branch passes the same object smart-cast to
            // that subtype. A subtype with no branch here shows only the empty padded Box.
            when (badgeProgress) {
                is BadgeProgressViewState.CompletedBeforeBadgesExisted -> CompletedBeforeBadgesExistedContent(
                    badgeProgress
                )

                is BadgeProgressViewState.NoProgress -> NoProgressContent(badgeProgress)
                is BadgeProgressViewState.SomeProgress -> SomeProgressContent(badgeProgress)
                is BadgeProgressViewState.CompletedWithBadge -> CompletedWithBadgeContent(badgeProgress)
                is BadgeProgressViewState.SubmitAProject -> SubmitAProjectContent(badgeProgress)
                is BadgeProgressViewState.EarnedCertificate -> EarnedCertificateContent(
                    badgeProgress
                )

                else -> {

                }
            }
        }
    }
}
