/*
 * Holds an activity and a tablet flag, so invoking it in composition shows the activity's
 * HangOnWhileWePersonalize screen.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.Composable

private class HangOnWhileWePersonalizeUpdateScope(
    private val activity: SkillSelectionActivity,
    private val isTablet: Boolean
) {
    @Composable
    operator fun invoke() {
        activity.HangOnWhileWePersonalize(isTablet)
    }
}
