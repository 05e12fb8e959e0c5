/*
 * Holds one badge progress state as a composable function value that renders it through
 * BadgeProgressView when invoked.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.runtime.Composable

class BadgeProgressViewRecompose(
    private val badgeProgress: BadgeProgressViewState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BadgeProgressView(badgeProgress)
    }
}
