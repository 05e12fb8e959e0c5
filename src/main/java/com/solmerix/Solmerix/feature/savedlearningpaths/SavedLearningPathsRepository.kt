/*
 * Keeps a paged list of saved learning paths in memory and exposes it as a StateFlow.
 * getSavedLearningPaths replaces the state with the first page from the datasource, and
 * getNextPage fetches a later page by cursor and appends it to a loaded, non-empty list. A
 * coroutine started at construction listens for saved and unsaved events and flips isSaved on
 * matching items. Fetch failures become Error results rather than thrown exceptions, except
 * cancellation.
 */
package com.solmerix.Solmerix.feature.savedlearningpaths

import com.solmerix.Solmerix.core_library.event.SavedLearningPathEvent
import com.solmerix.Solmerix.core_library.event.UnsavedLearningPathEvent
import com.solmerix.skillshareapi.api.models.SavedLearningPath
import com.solmerix.skillshareapi.graphql.learningPaths.LearningPathsDatasource
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.collect
import kotlinx.coroutines.withContext

internal class SavedLearningPathsRepository {
    private val datasource: LearningPathsDatasource = LearningPathsDatasource()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val seamstress: Seamstress = BaseSeamstress
    /**
     * SupervisorJob stops one failed child coroutine from cancelling the scope's other children.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Null means nothing has loaded yet; saved or unsaved events arriving then change nothing.
     */
    private val mutableState: MutableStateFlow<SavedLearningPathsResult?> = MutableStateFlow(null)
    val state: StateFlow<SavedLearningPathsResult?> = mutableState

    init {
        scope.launch {
            // The filter lets through only saved and unsaved events; each one toggles isSaved on
            // the item with the matching id.
            seamstress.listen()
                .filter { it is SavedLearningPathEvent || it is UnsavedLearningPathEvent }
                .collect { savedLearningPathsEvent ->
                    when (savedLearningPathsEvent) {
                        is SavedLearningPathEvent -> {
                            updateSavedState(savedLearningPathsEvent.learningPathId, isSaved = true)
                        }

                        is UnsavedLearningPathEvent -> {
                            updateSavedState(savedLearningPathsEvent.learningPathId, isSaved = false)
                        }
                    }
                }
        }
    }


    sealed class SavedLearningPathsResult {
        data class Success(val savedLearningPaths: List<SavedLearningPath>, val nextPageCursor: String?) :
            SavedLearningPathsResult()

        data class Error(val exception: SSException) : SavedLearningPathsResult()
    }

    private fun updateSavedState(id: String, isSaved: Boolean) {
        // update may rerun this lambda if another writer changes the state first, so it only
        // computes a value. Null or Error states pass through unchanged. For example, [a, b] with
        // an unsaved event for b gives [a, b with isSaved=false], and the cursor is kept.
        mutableState.update { state ->
            if (state is SavedLearningPathsResult.Success) {
                val savedLearningPaths = state.savedLearningPaths.map {
                    if (it.id == id) it.copy(isSaved = isSaved) else it
                }

                SavedLearningPathsResult.Success(savedLearningPaths, state.nextPageCursor)
            } else {
                state
            }
        }
    }

    private fun errorResult(
        message: String,
        exception: java.lang.Exception? = null,
        data: Map<String, String> = emptyMap(),
        level: Level = Level.WARN,
    ): SavedLearningPathsResult.Error {
        // Wraps the failure in SSException, at WARN level by default, with this class's name as
        // its source.
        return SavedLearningPathsResult.Error(
            SSException(
                level,
                message,
                "SavedLearningPathsRepository",
                exception,
                data
            )
        )
    }

    suspend fun getSavedLearningPaths() {
        withContext(dispatcher) {
            // Overwrites any earlier state, including pages appended by getNextPage, so this
            // resets the list to the first page.
            mutableState.value = getSavedLearningPathsInternal(null)
        }
    }

    suspend fun getNextPage(after: String): SavedLearningPathsResult = withContext(dispatcher) {
        val result = getSavedLearningPathsInternal(after)

        if (result is SavedLearningPathsResult.Success) {
            // This is a compare-and-set loop. If an event update changes the state between the
            // read and the write, the loop retries with the fresh value, so neither change is
            // lost. For example, 10 stored items plus a 5-item page with cursor c2 gives 15 items
            // with cursor c2.
            while (true) {
                val currentState = mutableState.value

                if (currentState is SavedLearningPathsResult.Success && currentState.savedLearningPaths.isNotEmpty()) {
                    val combinedPaths = currentState.savedLearningPaths + result.savedLearningPaths
                    if (mutableState.compareAndSet(
                            currentState,
                            SavedLearningPathsResult.Success(combinedPaths, result.nextPageCursor)
                        )
                    ) break
                } else {
                    // The state is left untouched here. An Error from the fetch itself is also
                    // returned without being stored.
                    return@withContext errorResult(
                        "Failed to load next page of saved learning paths",
                        data = mapOf("reason" to "current state is null or empty")
                    )
                }
            }
        }

        // The caller receives only the fetched page, not the combined list.
        result
    }

    private suspend fun getSavedLearningPathsInternal(after: String?): SavedLearningPathsResult = withContext(dispatcher) {
        return@withContext try {
            val response = datasource.getSavedLearningPaths(after).await()
            return@withContext when (response) {
                is LearningPathsDatasource.GetSavedLearningPathsResponse.Success -> {
                    SavedLearningPathsResult.Success(response.learningPaths, response.cursor)
                }

                is LearningPathsDatasource.GetSavedLearningPathsResponse.Error -> {
                    SavedLearningPathsResult.Error(response.throwable)
                }
            }
        } catch (exception: java.lang.Exception) {
            // Rethrow if the failure came from cancellation
            ensureActive()
            errorResult("Error getting saved learning paths", exception)
        }
    }
}
