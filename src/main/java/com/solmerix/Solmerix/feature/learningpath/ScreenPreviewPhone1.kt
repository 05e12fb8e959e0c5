/*
 * Draws the learning path detail view inside the app theme, fed a fixed state built from sample
 * data instead of loaded data.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composable
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

@Composable
private fun ScreenPreviewPhone() {
    SolmerixTheme {
        // The state has loading off and a detail built with classCount 1.
        LearningPathDetailView(
            uiState = LearningPathDetailUiState(
                isLoading = false,
                detail = previewLearningPath(classCount = 1),
            ),
        )
    }
}
