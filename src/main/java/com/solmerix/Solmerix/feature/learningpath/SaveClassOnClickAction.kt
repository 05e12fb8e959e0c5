/*
 * Turns a save tap on a class into a call to the detail state's saveClassOnClick, passing the
 * LearningPathClass through unchanged.
 */
package com.solmerix.Solmerix.feature.learningpath

import com.solmerix.skillshareapi.api.models.LearningPathClass

private class SaveClassOnClickAction(
    private val state: LearningPathDetailState.LearningPathDetail
) : (LearningPathClass) -> Unit {
    override fun invoke(learningPathClass: LearningPathClass) {

        state.saveClassOnClick(learningPathClass)
    }
}
