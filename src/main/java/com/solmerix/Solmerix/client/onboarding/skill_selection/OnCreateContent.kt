/*
 * Composable entry that binds a view model to the activity, then renders the activity's Content
 * with it.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

private class OnCreateContent(private val activity: SkillSelectionActivity) {

    @Composable
    operator fun invoke() {
        // The assignment runs before Content, so activity code sees the same scoped instance.
        activity.viewModel = viewModel()
        activity.Content(activity.viewModel)
    }
}
