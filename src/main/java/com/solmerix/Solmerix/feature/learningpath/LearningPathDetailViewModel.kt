/*
 * Drives a learning path detail screen by mapping the repository's load result into a screen state
 * whose click callbacks point back into this view model. One-off outcomes such as save results and
 * navigation are published through eventState. load stores the id, fetches through the repository
 * and, on success, reports a view event. Path saves go through the toggle use case, class saves go
 * straight to the repository, and view and share tracking go through injectable functions that
 * default to MixpanelTracker.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailViewModel.LearningPathDetailEvent.NavigateToClassDetails
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailViewModel.LearningPathDetailEvent.ShowSaveClassUpdate
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailViewModel.LearningPathDetailEvent.ShowSaveLearningPathUpdate
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailViewModel.LearningPathDetailEvent.ShowUnSaveClassUpdate
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailViewModel.LearningPathDetailEvent.ShowUnSaveLearningPathUpdate
import com.solmerix.Solmerix.feature.learningpath.ToggleLearningPathSaveStateUseCase.Operation.Save
import com.solmerix.Solmerix.feature.learningpath.ToggleLearningPathSaveStateUseCase.Operation.Unsave
import com.solmerix.Solmerix.util.analytics.mixpanel.ClickedShareEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewedLearningPath
import com.solmerix.skillshareapi.api.models.LearningPath
import com.solmerix.skillshareapi.api.models.LearningPathClass
import com.solmerix.skillsharecore.logging.SSLogger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@StabilityInferred(parameters = 0)
class LearningPathDetailViewModel(
    private val repository: LearningPathDetailRepository = LearningPathDetailRepository(),
    private val toggleSaveStateUseCase: ToggleLearningPathSaveStateUseCase = ToggleLearningPathSaveStateUseCase(),
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
    private val viewTrackingFun: (MixpanelEvent) -> Unit =
        { MixpanelTracker.track(mixpanelEvent = it) },
    private val shareTrackingFun: (MixpanelEvent) -> Unit =
        { MixpanelTracker.track(mixpanelEvent = it) },
) : ViewModel() {

    private val ssLogger = SSLogger.getInstance()

    // Read inside load's coroutine when the view event is built, so it must be set before load is
    // called to be included.
    var origin: String? = null
    // Remembered by load so the Offline retry can fetch again; while null, the retry does nothing.
    var learningPathId: String? = null

    // Holds only the latest event, so a new assignment replaces one the UI has not yet read; it
    // starts as null.
    val eventState: MutableStateFlow<Event<LearningPathDetailEvent>?> = MutableStateFlow(null)

    // A Success becomes the detail state wired to this view model's handlers, an Error becomes
    // Offline with a retry, and null becomes Loading. WhileSubscribed(2) keeps the mapping alive
    // for 2 ms after the last collector leaves.
    val state: StateFlow<LearningPathDetailState> = repository.state
        .map { getState ->
            when (getState) {

                is LearningPathDetailRepository.GetLearningPathResult.Success -> {
                    LearningPathDetailState.LearningPathDetail(
                        learningPath = getState.learningPath,
                        saveOnClick = ::onSaveClicked,
                        shareOnClick = ::onShareClicked,
                        saveClassOnClick = ::onSaveClassClicked,
                        classOnClick = ::onClassClicked
                    )
                }

                is LearningPathDetailRepository.GetLearningPathResult.Error -> {

                    LearningPathDetailState.Offline {
                        // Reads the property when the retry is clicked, not when the state was
                        // built, so it uses the latest id passed to load.
                        val learningPathId = learningPathId ?: return@Offline
                        load(learningPathId)
                    }
                }

                null -> {
                    LearningPathDetailState.Loading
                }
            }
        }
        .stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(2), LearningPathDetailState.Loading
        )

    /** Loads the learning path (again, for a retry) and tracks that it was viewed. */
    fun load(learningPathId: String) {
        this.learningPathId = learningPathId

        // The fetch and the tracking call both run on ioDispatcher, not on the main dispatcher.
        viewModelScope.launch(ioDispatcher) {
            val result = repository.getLearningPath(id = learningPathId)

            // A failed load sends no view event.
            if (result !is LearningPathDetailRepository.GetLearningPathResult.Success) {
                return@launch
            }

            val schema =
                "learning-paths/viewed-learningpath.v2.1.0.schema.json"

            // "origin" and "via" are only sent when the origin is known
            val originObj = origin?.let {
                mapOf(
                    "origin" to it,
                    "via" to it
                )
            } ?: emptyMap()

            // With origin "search", the map holds learning_path_id, schema, origin "search" and
            // via "search"; with a null origin, only the first two keys are present.
            val extraInfoMap: Map<String, Any?> = mapOf(
                "learning_path_id" to result.learningPath.id,
                "schema" to schema
            ) + originObj

            viewTrackingFun(
                ViewedLearningPath(
                    action = "Viewed-LearningPath",
                    _info = extraInfoMap
                )
            )
        }
    }

    private fun onShareClicked(learningPath: LearningPath) {
        shareTrackingFun(
            ClickedShareEvent(
                action = "learning-path-details",
                label = "learning path",
                id = learningPath.id,
            )
        )
    }

    private fun onSaveClicked(learningPath: LearningPath) {
        // Launched on viewModelScope's default dispatcher, so eventState is assigned there after
        // the toggle suspends.
        viewModelScope.launch {
            // A path that is not enrolled is saved, and an enrolled one is unsaved. Either way the
            // event carries the Boolean that the use case returns.
            if (!learningPath.isEnrolled) {
                val saved = toggleSaveStateUseCase.toggle(
                    Save(globalId = learningPath.id)
                )

                eventState.value =
                    Event(ShowSaveLearningPathUpdate(saved = saved))
            } else {
                val saved = toggleSaveStateUseCase.toggle(
                    Unsave(globalId = learningPath.id)
                )

                eventState.value =
                    Event(ShowUnSaveLearningPathUpdate(saved = saved))
            }
        }
    }

    private fun onSaveClassClicked(learningPathClass: LearningPathClass) {
        viewModelScope.launch {

            // The repository takes the sku as an Int. A sku that is not a decimal integer makes
            // toInt throw NumberFormatException inside this coroutine.
            val classId = learningPathClass.sku.toInt()

            // The class's current hasSavedClass value picks the call, so a saved class is unsaved
            // and an unsaved one is saved.
            if (learningPathClass.hasSavedClass) {
                val saved = repository.unsaveClass(
                    sku = classId
                )

                eventState.value = Event(ShowUnSaveClassUpdate(saved = saved))
            } else {
                val saved = repository.saveClass(
                    sku = classId
                )

                eventState.value = Event(ShowSaveClassUpdate(saved = saved))
            }
        }
    }

    // Emitted at once, with no coroutine, keeping the sku as a String together with the large
    // cover URL.
    private fun onClassClicked(learningPathClass: LearningPathClass) {
        eventState.value = Event(
            NavigateToClassDetails(
                sku = learningPathClass.sku,
                imageUrl = learningPathClass.largeCoverUrl
            )
        )
    }

    // The repository has its own coroutine scope, which clearing viewModelScope does not reach, so
    // its context is cancelled here.
    override fun onCleared() {
        repository.coroutineScope.coroutineContext.cancel()
    }

    // Each save and unsave event carries the Boolean returned by its call, and navigation carries
    // what the class details screen is opened with.
    @StabilityInferred(parameters = 0)
    sealed class LearningPathDetailEvent {
        @StabilityInferred(parameters = 0)
        class NavigateToClassDetails(val sku: String, val imageUrl: String) :
            LearningPathDetailEvent()

        @StabilityInferred(parameters = 0)
        class ShowSaveClassUpdate(val saved: Boolean) : LearningPathDetailEvent()

        @StabilityInferred(parameters = 0)
        class ShowSaveLearningPathUpdate(val saved: Boolean) : LearningPathDetailEvent()

        @StabilityInferred(parameters = 0)
        class ShowUnSaveClassUpdate(val saved: Boolean) : LearningPathDetailEvent()

        @StabilityInferred(parameters = 0)
        class ShowUnSaveLearningPathUpdate(val saved: Boolean) : LearningPathDetailEvent()
    }
}
