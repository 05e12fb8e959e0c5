/*
 * Passes the detail state straight to LearningPathDetailMetadata, which draws the path's metadata
 * block.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composable

@Composable
fun LearningPathDetailMetadataSection(state: LearningPathDetailState.LearningPathDetail) {
    LearningPathDetailMetadata(detail = state)
}
