/*
 * Turns the repository's saved learning path results into screen states and emits one-shot UI
 * events. An init block collects repository.state on the IO dispatcher for the life of
 * viewModelScope: null maps to Loading, Error to Offline with a retry that calls load, and Success
 * to a list state whose callbacks point back into this class. Next-page requests are guarded by
 * isLoadingNextPage, which the pagination callback sets and loadNextPage clears. Save clicks pick
 * the opposite operation from the path's isSaved flag and report the outcome as an event.
 */
package com.solmerix.Solmerix.feature.savedlearningpaths

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.feature.learningpath.ToggleLearningPathSaveStateUseCase
import com.solmerix.skillshareapi.api.models.SavedLearningPath
import com.solmerix.skillsharecore.logging.SSLogger
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SavedLearningPathsViewModel : ViewModel() {

    /**
     * Emitted wrapped in Event through events.
     */
    sealed class SavedLearningPathsEvent {
        class NavigateToLearningPathDetail(val id: String) : SavedLearningPathsEvent()

        class ShowSaveLearningPathUpdate(val succeeded: Boolean) : SavedLearningPathsEvent()
        class ShowUnSaveLearningPathUpdate(val succeeded: Boolean) : SavedLearningPathsEvent()
    }

    /**
     * The list state carries its own click and pagination callbacks, so the UI acts only through
     * the state it receives.
     */
    sealed class SavedLearningPathsState {

        object Loading : SavedLearningPathsState()

        class Offline(val retryOnClick: () -> Unit) : SavedLearningPathsState()

        data class SavedLearningPaths(
            val learningPaths: List<SavedLearningPath>,
            val canPaginate: Boolean,
            val paginationResetKey: Int,
            val learningPathOnClick: (SavedLearningPath) -> Unit,
            val saveOnClick: (SavedLearningPath) -> Unit,
            val paginationCallback: () -> Unit
        ) : SavedLearningPathsState()
    }

    private val repository = SavedLearningPathsRepository()

    private val toggleUseCase = ToggleLearningPathSaveStateUseCase()

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    init {
        // The logger instance is fetched but not kept
        SSLogger.getInstance()
    }

    /**
     * Starts null, so nothing is shown until a click sets a value; each new Event replaces the
     * previous one.
     */
    val events = MutableStateFlow<Event<SavedLearningPathsEvent>?>(null)

    val state = MutableStateFlow<SavedLearningPathsState>(
        SavedLearningPathsState.Loading
    )

    /**
     * Blocks a second next-page request while one is in flight; only the pagination callback and
     * loadNextPage touch it.
     */
    private var isLoadingNextPage: Boolean = false

    init {
        // Every repository emission is mapped and written to state, so state always reflects the
        // latest result.
        viewModelScope.launch(dispatcher) {
            repository.state.map {
                when (it) {
                    is SavedLearningPathsRepository.SavedLearningPathsResult.Error -> {
                        SavedLearningPathsState.Offline(
                            retryOnClick = ::load
                        )
                    }
                    is SavedLearningPathsRepository.SavedLearningPathsResult.Success -> {
                        SavedLearningPathsState.SavedLearningPaths(
                            learningPaths = it.savedLearningPaths,
                            canPaginate = it.nextPageCursor != null,
                            paginationResetKey = Random.nextInt(),
                            learningPathOnClick = ::onLearningPathClicked,
                            saveOnClick = ::onSaveClicked,
                            paginationCallback = {
                                val endCursor = it.nextPageCursor
                                if (endCursor != null && !isLoadingNextPage) {
                                    isLoadingNextPage = true
                                    loadNextPage(endCursor)
                                }
                            }
                        )
                    }

                    // Before the repository has any result, the screen shows Loading.
                    null -> {
                        SavedLearningPathsState.Loading
                    }
                }
            }.collect {
                state.value = it
            }
        }
    }

    /**
     * The init block only listens, so this call is what starts a fetch; its result arrives through
     * repository.state, not a return value.
     */
    fun load() {
        viewModelScope.launch(dispatcher) {
            repository.getSavedLearningPaths()
        }
    }

    private fun loadNextPage(after: String) {
        viewModelScope.launch(dispatcher) {
            repository.getNextPage(after)
            // Cleared after the request completes so the next pagination callback can start
            // another page.
            isLoadingNextPage = false
        }
    }

    private fun onLearningPathClicked(learningPath: SavedLearningPath) {
        events.value = Event(
            SavedLearningPathsEvent.NavigateToLearningPathDetail(
                learningPath.id
            )
        )
    }

    private fun onSaveClicked(learningPath: SavedLearningPath) {
        viewModelScope.launch(dispatcher) {
            // A saved path is unsaved and an unsaved one is saved.
            val operation = if (learningPath.isSaved) {
                ToggleLearningPathSaveStateUseCase.Operation.Unsave(learningPath.id)
            } else {
                ToggleLearningPathSaveStateUseCase.Operation.Save(learningPath.id)
            }
            val succeeded = toggleUseCase.toggle(operation)
            // The event type follows the same isSaved check as the operation and carries whether
            // the toggle succeeded.
            events.value = Event(
                if (learningPath.isSaved) {
                    SavedLearningPathsEvent.ShowUnSaveLearningPathUpdate(succeeded)
                } else {
                    SavedLearningPathsEvent.ShowSaveLearningPathUpdate(succeeded)
                }
            )
        }
    }
}
