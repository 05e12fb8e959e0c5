/*
 * Runs the offline state's retryOnClick after casting the held state to
 * LearningPathDetailState.Offline.
 */
package com.solmerix.Solmerix.feature.learningpath

private class RetryOnClickAction(
    private val state: LearningPathDetailState
) : () -> Unit {
    override fun invoke() {
        (state as LearningPathDetailState.Offline).retryOnClick()
    }
}
