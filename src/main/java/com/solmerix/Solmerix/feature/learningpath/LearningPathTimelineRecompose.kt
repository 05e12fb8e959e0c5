package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.solmerix.skillshareapi.api.models.LearningPathClass

class LearningPathTimelineRecompose(
    private val modifier: Modifier,
    private val learningPathItems: List<LearningPathClass>,
    private val saveOnClick: (LearningPathClass) -> Unit,
    private val classOnClick: (LearningPathClass) -> Unit,
    private val changed: Int,
    private val default: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Re-runs LearningPathTimeline with the captured arguments. Its source form takes no composer,
     * changed or default arguments, so changed and default are not passed on.
     */
    override fun invoke(composer: Composer, force: Int) {
        LearningPathTimeline(modifier, learningPathItems, saveOnClick, classOnClick)
    }
}
