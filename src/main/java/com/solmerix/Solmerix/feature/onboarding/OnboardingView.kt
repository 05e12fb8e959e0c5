/*
 * A composable screen that shows only a fixed text label.
 */
package com.solmerix.Solmerix.feature.onboarding

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun OnboardingView() {
    Text("Onboarding Screen")
}
