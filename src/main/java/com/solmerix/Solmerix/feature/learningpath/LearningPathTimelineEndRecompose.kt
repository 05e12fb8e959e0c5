package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class LearningPathTimelineEndRecompose(
    private val modifier: Modifier,
    private val isComplete: Boolean,
    private val changed: Int,
    private val default: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Re-runs LearningPathTimelineEnd with the captured arguments. OR-ing 1 into changed forces
     * recomposition instead of a skip.
     */
    override fun invoke(composer: Composer, force: Int) {
        LearningPathTimelineEnd(modifier, isComplete, composer, updateChangedFlags(changed or 1), default)
    }
}
