/*
 * Lays out a learning path detail screen that scrolls vertically and switches between a narrow and
 * a wide arrangement. BoxWithConstraints supplies the incoming maximum width, and the resulting
 * flag both picks the constraint set built by constraintProps and is passed, together with the
 * breakpoint, to LearningPathDetailContent.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.compose.ui.unit.dp

import com.solmerix.Solmerix.client.ui.theme.ScreenBackground

@Composable
private fun LearningPathDetailView(
    state: LearningPathDetailState.LearningPathDetail,
    scrollState: ScrollState,
) {
    BoxWithConstraints {
        val wideScreenBreakpoint = 600.dp
        // The comparison is strict, so a width of exactly 600dp stays narrow and 601dp switches to
        // wide.
        val isWideScreen = maxWidth > wideScreenBreakpoint

        ConstraintLayout(
            constraintSet = ConstraintSet { constraintProps(isWideScreen) },
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .background(color = ScreenBackground, shape = RectangleShape),
        ) {
            // Passing the same flag and breakpoint keeps the children in step with the constraint
            // set chosen above.
            LearningPathDetailContent(state, isWideScreen, wideScreenBreakpoint)
        }
    }
}
