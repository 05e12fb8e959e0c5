/*
 * Toggles a learning path's saved state optimistically: it posts the new state as an event through
 * seamstress before calling the repository, then posts the opposite event if the request fails, so
 * anything reacting to these events is put back. toggle routes a save or unsave Operation to the
 * matching method and returns whether the repository call succeeded.
 */
package com.solmerix.Solmerix.feature.learningpath

import com.solmerix.Solmerix.core_library.event.SavedLearningPathEvent
import com.solmerix.Solmerix.core_library.event.UnsavedLearningPathEvent
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress

class ToggleLearningPathSaveStateUseCase {

    private val repository = SaveableLearningPathRepository()
    private val seamstress: Seamstress = BaseSeamstress

    suspend fun toggle(operation: Operation): Boolean {
        // The when is exhaustive over the sealed Operation, so adding a subclass fails compilation
        // until it is handled here.
        return when (operation) {
            is Operation.Save -> saveLearningPath(operation.globalId)
            is Operation.Unsave -> unsaveLearningPath(operation.globalId)
        }
    }

    suspend fun saveLearningPath(globalId: String): Boolean {
        seamstress.post(SavedLearningPathEvent().apply { data = globalId })

        val success = when (repository.saveLearningPath(globalId)) {
            is SaveableLearningPathRepository.SaveUnsaveLearningPathResponse.Success -> true
            is SaveableLearningPathRepository.SaveUnsaveLearningPathResponse.Error -> false
        }

        // On failure the unsaved event undoes the saved event posted first; on success nothing
        // more is posted.
        if (success.not()) {
            seamstress.post(UnsavedLearningPathEvent().apply { data = globalId })
        }

        return success
    }

    suspend fun unsaveLearningPath(globalId: String): Boolean {
        seamstress.post(UnsavedLearningPathEvent().apply { data = globalId })

        val success = when (repository.unsaveLearningPath(globalId)) {
            is SaveableLearningPathRepository.SaveUnsaveLearningPathResponse.Success -> true
            is SaveableLearningPathRepository.SaveUnsaveLearningPathResponse.Error -> false
        }

        // Mirror of the save path: a failed unsave posts the saved event again to restore the
        // earlier state.
        if (success.not()) {
            seamstress.post(SavedLearningPathEvent().apply { data = globalId })
        }

        return success
    }

    sealed class Operation(val globalId: String) {
        class Save(globalId: String) : Operation(globalId)
        class Unsave(globalId: String) : Operation(globalId)
    }

}
