/*
 * Shows the Solmerix app theme in a Compose preview with nothing inside it.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.solmerix.Solmerix.client.ui.theme.SolmerixAppTheme

@Preview
@Composable
private fun TimelineScreenPreview() {
    SolmerixAppTheme {
    }
}
