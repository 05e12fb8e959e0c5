package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class LearningPathTimelineEndRecompose(
    private val modifier: Modifier,
    private val isComplete: Boolean,
    private val changed: Int,
    private val default: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Re-runs LearningPathTimelineEnd with the captured arguments. Its source form takes no
     * composer, changed or default arguments, so changed and default are not passed on.
     */
    override fun invoke(composer: Composer, force: Int) {
        LearningPathTimelineEnd(modifier, isComplete)
    }
}
