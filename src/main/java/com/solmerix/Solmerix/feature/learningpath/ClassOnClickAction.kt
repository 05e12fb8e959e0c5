/*
 * Turns a tap on a class into a call to the detail state's classOnClick, passing the tapped
 * LearningPathClass through unchanged.
 */
package com.solmerix.Solmerix.feature.learningpath

import com.solmerix.skillshareapi.api.models.LearningPathClass

private class ClassOnClickAction(
    private val state: LearningPathDetailState.LearningPathDetail
) : (LearningPathClass) -> Unit {
    override fun invoke(learningPathClass: LearningPathClass) {

        state.classOnClick(learningPathClass)
    }
}
