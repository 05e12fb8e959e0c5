/*
 * Binds one LearningPathClass to the save callback, so a click handler that takes no argument can
 * pass that item on.
 */
package com.solmerix.Solmerix.feature.learningpath

import com.solmerix.skillshareapi.api.models.LearningPathClass

class LearningPathTimelineSaveClick(
    private val saveOnClick: (LearningPathClass) -> Unit,
    private val learningPathItem: LearningPathClass
) : Function0<Unit> {
    override fun invoke() {
        this.saveOnClick.invoke(this.learningPathItem)
    }
}
