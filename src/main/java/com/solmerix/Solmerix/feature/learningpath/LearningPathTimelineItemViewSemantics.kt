/*
 * Semantics block for a timeline item view that assigns the given Measurer to the receiver's
 * designInfoProvider and changes no other property.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class LearningPathTimelineItemViewSemantics(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
