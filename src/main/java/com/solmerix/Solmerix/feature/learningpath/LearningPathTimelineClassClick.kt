/*
 * Binds one LearningPathClass to a class-click callback, so a click handler that takes no argument
 * can pass that item on.
 */
package com.solmerix.Solmerix.feature.learningpath

import com.solmerix.skillshareapi.api.models.LearningPathClass

class LearningPathTimelineClassClick(
    private val classOnClick: (LearningPathClass) -> Unit,
    private val learningPathItem: LearningPathClass
) : Function0<Unit> {
    override fun invoke() {
        this.classOnClick.invoke(this.learningPathItem)
    }
}
