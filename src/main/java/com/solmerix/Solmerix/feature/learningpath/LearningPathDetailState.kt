/*
 * Holds the possible states for showing one learning path: loading, offline with a retry callback,
 * or loaded with the path and callbacks for saving, sharing, and saving or opening its classes.
 */
package com.solmerix.Solmerix.feature.learningpath

import com.solmerix.skillshareapi.api.models.LearningPath
import com.solmerix.skillshareapi.api.models.LearningPathClass

sealed class LearningPathDetailState {
    object Loading : LearningPathDetailState()

    class Offline(
        val retryOnClick: () -> Unit
    ) : LearningPathDetailState()

    class LearningPathDetail(
        val learningPath: LearningPath,
        val saveOnClick: (LearningPath) -> Unit,
        val shareOnClick: (LearningPath) -> Unit,
        val saveClassOnClick: (LearningPathClass) -> Unit,
        val classOnClick: (LearningPathClass) -> Unit
    ) : LearningPathDetailState() {
        /**
         * Fills all four callbacks with empty lambdas, so every click on this state does nothing.
         */
        constructor(
            path: LearningPath
        ) : this(path, {}, {}, {}, {}) {

        }
    }

}
