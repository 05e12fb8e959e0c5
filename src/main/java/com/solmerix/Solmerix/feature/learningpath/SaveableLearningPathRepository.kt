/*
 * Wraps the learning path datasource's save and unsave calls as suspend functions on the IO
 * dispatcher, awaiting each Rx result and mapping it to this repository's own Success or Error
 * result. Exceptions other than cancellation are caught and returned as an Error with no
 * exception, so callers only branch on the sealed result and never see a thrown failure from these
 * methods.
 */
package com.solmerix.Solmerix.feature.learningpath

import com.solmerix.skillshareapi.graphql.learningPaths.LearningPathsDatasource
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class SaveableLearningPathRepository {
    private val datasource = LearningPathsDatasource()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun saveLearningPath(globalId: String): SaveUnsaveLearningPathResponse {
        // The datasource call and its await run on Dispatchers.IO, and the caller resumes on its
        // own context with the mapped result.
        return withContext(dispatcher) {
            try {
                when (val response = datasource.saveUserLearningPath(globalId).await()) {
                    is LearningPathsDatasource.SaveUnsaveLearningPathResponse.Success -> SaveUnsaveLearningPathResponse.Success
                    is LearningPathsDatasource.SaveUnsaveLearningPathResponse.Error -> SaveUnsaveLearningPathResponse.Error(response.throwable)
                }
            } catch (exception: Exception) {
                // catch (Exception) also traps CancellationException, so ensureActive rethrows it
                // when this coroutine was cancelled instead of reporting a failed save.
                ensureActive()
                SSException(
                    Level.WARN,
                    "Error saving learning path",
                    "SaveableLearningPathRepository",
                    exception
                )
                SaveUnsaveLearningPathResponse.Error()
            }
        }
    }

    suspend fun unsaveLearningPath(globalId: String): SaveUnsaveLearningPathResponse {
        return withContext(dispatcher) {
            try {
                when (val response = datasource.unsaveUserLearningPath(globalId).await()) {
                    is LearningPathsDatasource.SaveUnsaveLearningPathResponse.Success -> SaveUnsaveLearningPathResponse.Success
                    is LearningPathsDatasource.SaveUnsaveLearningPathResponse.Error -> SaveUnsaveLearningPathResponse.Error(response.throwable)
                }
            } catch (exception: Exception) {
                // Same cancellation check as in saveLearningPath, so a cancelled unsave propagates
                // instead of becoming an Error.
                ensureActive()
                SSException(
                    Level.WARN,
                    "Error saving learning path",
                    "SaveableLearningPathRepository",
                    exception
                )
                SaveUnsaveLearningPathResponse.Error()
            }
        }
    }

    sealed class SaveUnsaveLearningPathResponse {
        data object Success : SaveUnsaveLearningPathResponse()
        /**
         * exception is null when the failure came from a caught exception rather than from a
         * datasource Error.
         */
        data class Error(val exception: SSException? = null) : SaveUnsaveLearningPathResponse()
    }
}
