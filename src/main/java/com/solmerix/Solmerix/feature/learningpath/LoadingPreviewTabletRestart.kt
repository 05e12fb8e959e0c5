/*
 * Renders the detail view in its loading state under the app theme, filling the available space,
 * with an empty event handler so no event is acted on.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

@Composable
private fun LoadingPreviewTablet() {
    SolmerixTheme {
        LearningPathDetailView(
            modifier = Modifier.fillMaxSize(),
            viewState = LearningPathDetailState.Loading,
            onEvent = {},
        )
    }
}
