package com.solmerix.Solmerix.client.purchase

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * The trial's timeline: today, the reminder before it ends, and the first charge.
 */
@Composable
fun TrialDuringExplainerBox(modifier: Modifier = Modifier) {
    ConstraintLayout(modifier.fillMaxWidth()) {
        TrialExplainerBreakdownContent(this) {}
    }
}

/**
 * The gap under the timeline, before the cancellation terms that follow the breakdown.
 */
@Composable
fun TrialAfterExplainerBox(modifier: Modifier = Modifier) {
    Spacer(modifier.height(8.dp))
}
