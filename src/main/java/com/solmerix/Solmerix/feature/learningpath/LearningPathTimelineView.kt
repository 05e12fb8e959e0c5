package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

@Composable
@Preview
fun TimelineViewPreview() {
    // Renders the preview inside the app theme so it matches runtime styling.
    SolmerixTheme {
        emptySurfacePreview()
    }
}
