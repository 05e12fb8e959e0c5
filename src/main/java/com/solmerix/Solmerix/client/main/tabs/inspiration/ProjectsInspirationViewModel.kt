/*
 * Drives a feed of inspiration projects: load fetches the list on the IO dispatcher, maps each
 * item to a ProjectViewData row whose callbacks close over that item, and publishes Loading,
 * ViewingProjects or Offline through uiState. Taps on rows come back into this class, which either
 * posts a one-shot Event into events for navigation, sharing and report results, or applies a like
 * or save to uiState at once and reverts it if the repository answers with an error. The nested
 * Telemetry holds per-visit analytics state that onScreenEntered resets. load and onScreenEntered
 * share the ViewModel's monitor, so the stored origin and the published state change together.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.main.tabs.inspiration.ProjectsInspirationEvent.NavigateToClass
import com.solmerix.Solmerix.client.main.tabs.inspiration.ProjectsInspirationEvent.NavigateToProject
import com.solmerix.Solmerix.client.main.tabs.inspiration.ProjectsInspirationEvent.NavigateToUser
import com.solmerix.Solmerix.client.main.tabs.inspiration.ProjectsInspirationEvent.ShareProject
import com.solmerix.Solmerix.client.main.tabs.inspiration.ProjectsInspirationEvent.ShowReportFail
import com.solmerix.Solmerix.client.main.tabs.inspiration.ProjectsInspirationEvent.ShowReportSuccess
import com.solmerix.Solmerix.client.main.tabs.inspiration.ProjectsInspirationEvent.ShowTooManyReports
import com.solmerix.Solmerix.client.main.tabs.inspiration.ProjectsInspirationState.Loading
import com.solmerix.Solmerix.client.main.tabs.inspiration.ProjectsInspirationState.Offline
import com.solmerix.Solmerix.client.main.tabs.inspiration.ProjectsInspirationState.ViewingProjects
import com.solmerix.Solmerix.core_library.data_source.ProjectsInspirationRepository
import com.solmerix.Solmerix.core_library.data_source.ProjectsInspirationRepository.GetProjectsInspirationDataResponse
import com.solmerix.Solmerix.core_library.data_source.ProjectsInspirationRepository.GetProjectsInspirationDataResponse.Success
import com.solmerix.Solmerix.core_library.data_source.ProjectsInspirationRepository.LikeUnlikeProjectResponse
import com.solmerix.Solmerix.core_library.data_source.ProjectsInspirationRepository.SaveUnsaveClassResponse
import com.solmerix.Solmerix.core_library.usecase.report.ReportContent
import com.solmerix.Solmerix.util.analytics.mixpanel.ClickedShareEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.LikedProjectInspirationProject
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.SavedProjectInspirationClass
import com.solmerix.Solmerix.util.analytics.mixpanel.ScrolledToEndProjectInspiration
import com.solmerix.Solmerix.util.analytics.mixpanel.ScrolledToProjectInspiration
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewedProjectInspiration
import com.solmerix.skillshareapi.reporting.ReportableType
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLogger
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import java.util.concurrent.CancellationException

class ProjectsInspirationViewModel : ViewModel() {

    /**
     * Read and cleared only by onScreenEntered; when it is true on entry, the screen reloads
     * instead of sending a viewed event right away.
     */
    var refreshPending = false

    private val repository = ProjectsInspirationRepository()
    private val reportContent = ReportContent()
    val logger = SSLogger.instance
    val ioDispatcher: CoroutineContext = Dispatchers.IO
    /**
     * Analytics go through trackEventLambda rather than a direct tracker call, so every event in
     * this class passes one injectable function.
     */
    internal val telemetry = Telemetry(logger, MixpanelTracker::track)

    /**
     * Starts as Loading, so the screen shows a loading state before the first load call finishes.
     */
    val uiState = MutableStateFlow<ProjectsInspirationState>(Loading)

    /**
     * Holds only the latest one-shot event, and each new Event replaces the previous value; it
     * stays null until the first navigation, share or report outcome.
     */
    val events = MutableStateFlow<Event<ProjectsInspirationEvent>?>(null)

    /**
     * Per-visit analytics state: enabled gates the viewed, scrolled-to and end-of-list events, and
     * the set and flag below stop repeats within one screen visit.
     */
    internal class Telemetry(
        val logger: SSLogger,
        val trackEventLambda: (MixpanelEvent) -> Unit
    ) {
        // False until the first onScreenEntered call, so a load that finishes before the screen is
        // entered sends no viewed or scroll events.
        var enabled = false
        var origin: String? = null
        // Positions already reported in this visit; onScreenEntered clears the set, so each row
        // can be reported once per visit.
        val trackedPositions = mutableSetOf<Int>()
        var scrolledToEndSent = false

        // An explicit origin wins over the stored one, and the stored origin is cleared
        // afterwards. For example, after onScreenEntered("home") a later sendViewedEvent(null)
        // sends origin "home" once; a second call sends only the schema property.
        fun sendViewedEvent(origin: String?) {
            if (!enabled) return
            val originProp = origin ?: this.origin
            // The map is left empty when there is no origin, so the event never carries a null
            // origin value.
            val originProps = if (originProp != null) mapOf("origin" to originProp) else emptyMap()
            trackEventLambda(
                ViewedProjectInspiration(
                    "Viewed-Project-Inspiration",
                    mapOf("schema" to "projects/viewed-project-inspiration.v1.0.0.schema.json") +
                            originProps
                )
            )
            // Cleared after use so a later viewed event, such as the one sent when a reload
            // finishes, does not repeat an origin that has already been reported.
            this.origin = null
        }
    }

    // The local state is updated right away and rolled back if the request fails.
    fun onLikeToggled(projectId: String, isLiked: Boolean, projectIndexInList: Int) {
        // isLiked is the row's state before the tap, so true means this tap unlikes.
        if (isLiked) {
            // The row changes before the request is sent; the coroutine below reverts it only on
            // an error response.
            updateLocalLikeCount(projectId, false, projectIndexInList)
            viewModelScope.launch {
                val result = repository.unlikeProject(projectId)
                // A successful unlike sends no analytics event; only a successful like is tracked.
                if (result is LikeUnlikeProjectResponse.Error) {
                    updateLocalLikeCount(projectId, true, projectIndexInList)
                }
            }
        } else {
            // Example: a row that is not liked and has 10 likes becomes liked with 11 here; if
            // likeProject then returns an error, the call below brings it back to 10 and not
            // liked.
            updateLocalLikeCount(projectId, true, projectIndexInList)
            viewModelScope.launch {
                val result = repository.likeProject(projectId)
                if (result is LikeUnlikeProjectResponse.Error) {
                    updateLocalLikeCount(projectId, false, projectIndexInList)
                } else {
                    // Sent only after the server accepted the like, with the row position that
                    // came in with the tap.
                    telemetry.trackEventLambda(LikedProjectInspirationProject("Liked-Project-Inspiration-Project", mapOf(
                        "scroll_position" to projectIndexInList,
                        "schema" to "projects/liked-project-inspiration-project.v1.0.0.schema.json",
                    )))
                }
            }
        }
    }

    // The local state is updated right away and rolled back if the request fails.
    fun onSaveToggled(sku: Int, isSaved: Boolean, projectId: String, projectIndexInList: Int) {
        // Same order as onLikeToggled: the save flag flips locally first, and the request result
        // decides whether it stays.
        if (isSaved) {
            updateLocalSaveState(projectId, sku, projectIndexInList, false)
            viewModelScope.launch {
                val result = repository.unsaveClass(sku)
                if (result is SaveUnsaveClassResponse.Error) {
                    // The rollback matches rows by projectId while the request used sku, so only
                    // the tapped project's row is restored.
                    updateLocalSaveState(projectId, sku, projectIndexInList, true)
                }
            }
        } else {

            updateLocalSaveState(projectId, sku, projectIndexInList, true)
            viewModelScope.launch {
                val result = repository.saveClass(sku)
                if (result is SaveUnsaveClassResponse.Error) {
                    updateLocalSaveState(projectId, sku, projectIndexInList, false)
                } else {
                    // Tracked only when saveClass did not return an error; unsaving is never
                    // tracked.
                    telemetry.trackEventLambda(SavedProjectInspirationClass("Saved-Project-Inspiration-Class", mapOf(
                        "scroll_position" to projectIndexInList,
                        "schema" to "projects/saved-project-inspiration-class.v1.0.0.schema.json",
                    )))
                }
            }
        }
    }

    fun load() {
        telemetry.logger.logWithStringCategory(
            Level.INFO,
            "Loading Inspirational Projects",
            "ProjectsInspirationViewModel"
        )
        // Set before the coroutine starts, so onScreenEntered sees Loading at once and does not
        // start a second load while this one runs.
        uiState.value = Loading
        viewModelScope.launch(ioDispatcher) {
            val response = try {
                repository.getProjectsInspirationData()
            } catch (ex: Exception) {
                // Cancellation is rethrown so that clearing viewModelScope still stops the
                // coroutine instead of leaving the screen Offline.
                if (ex is CancellationException) throw ex
                telemetry.logger.logWithStringCategory(
                    Level.INFO,
                    "Failed to load Inspirational Projects",
                    "ProjectsInspirationViewModel",
                    throwable = ex
                )
                // Offline keeps a reference to load, so a retry runs this same path again from the
                // Loading state.
                uiState.emit(Offline(::load))
                return@launch
            }

            if (response is Success) {
                // Each row's callbacks capture this project and the response, so they act on the
                // values from this load and not on later edits to the row.
                val kotlinProjects = response.data.map { project ->

                    ProjectViewData(
                        uniqueKey = project.key.toString(),
                        projectAuthorName = project.projectAuthorName,
                        projectAuthorImageUrl = project.projectAuthorImageUrl,
                        projectImageUrl = project.projectImageUrl,
                        projectTitle = project.projectTitle,
                        projectLikeCount = project.projectLikeCount,
                        projectImageAspectRatio = project.projectImageAspectRatio,
                        isLiked = project.isLiked,
                        isSaved = project.isSaved,
                        classTitle = project.classTitle,
                        classImageUrl = project.classImageUrl,
                        teacherName = project.teacherName,
                        contentBecameVisibleCallback = { position ->
                            val total = response.data.size
                            if (telemetry.enabled &&
                                !telemetry.trackedPositions.contains(position)) {
                                // Example: with 20 projects, a row at position 3 that becomes
                                // visible twice in one visit sends one event with scroll_position
                                // 3 and number_of_projects 20.
                                telemetry.trackEventLambda(ScrolledToProjectInspiration(
                                    "ScrolledTo-Project-Inspiration",
                                    mapOf(
                                        "scroll_position" to position,
                                        "number_of_projects" to total,
                                        "schema" to "projects/scrolledto-project-inspiration.v1.0.1.schema.json"
                                    )
                                ))
                                telemetry.trackedPositions.add(position)
                            }
                        },
                        clickReportCallback = {
                            val projectId = project.id
                            val viewingState = uiState.value
                            if (viewingState is ViewingProjects) {
                                // When the limit is reached, no dialog opens and a
                                // too-many-reports event is posted instead.
                                val canReport = reportContent.canReport()
                                if (canReport) {
                                    // The dialog is opened by copying the state read at click
                                    // time; dismissCallback later sets uiState back to that same
                                    // copy with no dialog.
                                    uiState.value = viewingState.copy(
                                        reportDialogState = ReportDialogState(
                                            reportCallback = {
                                                viewModelScope.launch(ioDispatcher) {
                                                    val didReport = try {
                                                        // The Rx result is awaited inside the coroutine on
                                                        // the IO dispatcher, and its Boolean value picks the
                                                        // success or failure event.
                                                        reportContent.reportingApi.flagContent(
                                                            "${projectId}",
                                                            ReportableType.PROJECT,
                                                        ).await()
                                                    } catch (ex: Exception) {
                                                        // Any other failure counts as an unsuccessful
                                                        // report, so the user still sees the failure event
                                                        // instead of nothing.
                                                        if (ex is CancellationException) throw ex
                                                        false
                                                    }

                                                    if (didReport) {
                                                        events.value = Event(ShowReportSuccess)
                                                    } else {
                                                        events.value = Event(ShowReportFail)
                                                    }
                                                }
                                            },
                                            dismissCallback = {
                                                uiState.value = viewingState.copy(
                                                    reportDialogState = null
                                                )
                                            })
                                    )
                                } else if (!canReport) {
                                    // Reached only when canReport is false.
                                    events.value = Event(ShowTooManyReports)
                                }
                            }
                        },
                        clickLikeUnlikeCallback = { position ->
                            onLikeToggled(project.key.toString(), project.isLiked, position)
                        },
                        clickShareCallback = { _ ->
                            val id = project.key.toString()
                            val url = project.shareUrl
                            telemetry.trackEventLambda(ClickedShareEvent(
                                origin = "inspiration-feed",
                                mediaType = "project",
                                mediaId = id,
                            ))
                            events.value =
                                Event(ShareProject(url))
                        },
                        clickAuthorCallback = {
                            events.value =
                                Event(NavigateToUser(project.projectAuthorUsername))
                        },
                        clickProjectCallback = { position ->
                            events.value =
                                Event(
                                    NavigateToProject(
                                        project.projectImageUrl,
                                        project.key,
                                        project.projectTitle,
                                        position
                                    )
                                )
                        },
                        clickClassCallback = { position ->
                            events.value =
                                Event(
                                    NavigateToClass(
                                        project.classSku,
                                        position,
                                        project.classTitle
                                    )
                                )
                        },
                        clickSaveUnsaveCallback = { position ->
                            onSaveToggled(project.classSku, project.isSaved, project.key.toString(), position)
                        }
                    )

                }

                // Every row from this load is published at once, with no dialog open.
                val viewingState = ViewingProjects(
                    projects = kotlinProjects,
                    reportDialogState = null,
                    reachedEndOfListCallback = {
                        if (telemetry.enabled && !telemetry.scrolledToEndSent) {
                            // Sent at most once per screen visit, because scrolledToEndSent is
                            // reset only by onScreenEntered.
                            telemetry.trackEventLambda(ScrolledToEndProjectInspiration(
                                "ScrolledTo-End-Project-Inspiration", mapOf(
                                "schema" to "projects/scrolledto-end-project-inspiration.v1.0.0.schema.json",
                            )))
                            // Set only inside the enabled branch, so reaching the end before the
                            // screen is entered does not use up the one event for the visit.
                            telemetry.scrolledToEndSent = true
                        }
                    },
                    impressionResetKey = Random(System.currentTimeMillis()).nextInt(),
                )

                // This uses the origin stored by onScreenEntered, since a reload triggered there
                // does not send its own viewed event.
                // Under the lock of onScreenEntered, so the origin it stores and the state it checks
                // are never changed halfway through this.
                synchronized(this@ProjectsInspirationViewModel) {
                    // Passing null makes the event use the origin stored by onScreenEntered, if it
                    // has not already been sent and cleared.
                    telemetry.sendViewedEvent(origin = null)
                    telemetry.logger.logWithStringCategory(
                        Level.INFO,
                        "Success loading Inspirational Projects",
                        "ProjectsInspirationViewModel"
                    )
                    // Published inside the lock, so onScreenEntered either sees the old state and
                    // leaves the viewed event to this block, or sees ViewingProjects after the
                    // event was sent.
                    uiState.value = viewingState
                }
            } else if (response is GetProjectsInspirationDataResponse.Error) {
                // Same retry state as the exception path; an error response just carries its own
                // exception for the log.
                val errorState = Offline(::load)
                telemetry.logger.logWithStringCategory(
                    Level.INFO,
                    "Failed to load Inspirational Projects",
                    "ProjectsInspirationViewModel",
                    throwable = response.exception
                )
                uiState.emit(errorState)
            }
        }
    }

    /**
     * Locks the ViewModel instance, the same monitor as the synchronized block in load, so a
     * finishing load and a screen entry do not interleave.
     */
    @Synchronized
    fun onScreenEntered(origin: String?) {
        telemetry.origin = origin
        telemetry.enabled = true
        // Resetting these starts a new visit: each position and the end of the list can be
        // reported once again.
        telemetry.trackedPositions.clear()
        telemetry.scrolledToEndSent = false

        val viewingState = uiState.value
        if (viewingState is ViewingProjects) {
            // A new random key marks a fresh set of impressions for this visit, matching the
            // cleared trackedPositions.
            uiState.value = viewingState.copy(
                impressionResetKey = Random(System.currentTimeMillis()).nextInt()
            )
        }

        if (refreshPending) {
            refreshPending = false
            // A load already in progress is left alone; its success sends the viewed event with
            // the origin stored above.
            if (uiState.value !is Loading) {
                load()
            }

        } else if (uiState.value is ViewingProjects) {
            // Without a pending refresh, the viewed event is sent now only if projects are already
            // shown; in the Loading or Offline state, the next successful load sends it with the
            // stored origin.
            telemetry.sendViewedEvent(origin)
        }
    }

    /**
     * Every row whose uniqueKey matches and whose liked flag differs is updated. If the state is no longer ViewingProjects, for
     * example after a reload started, both the update and any later rollback are dropped.
     */
    private fun updateLocalLikeCount(projectId: String, isLiked: Boolean, currentProjectIndex: Int) {
        // Returns without a change unless the state is ViewingProjects, so an optimistic update or
        // rollback that arrives during Loading or Offline is dropped.
        val viewingState = uiState.value
        if (viewingState is ViewingProjects) {
            val newProjects = mutableListOf<ProjectViewData>()
            for (project in viewingState.projects) {
                // The isLiked check keeps the count from moving twice. A rollback to false on a
                // row that is already not liked leaves the count as it is.
                newProjects.add(if (project.uniqueKey == projectId && project.isLiked != isLiked) {
                    // Example: 11 likes with isLiked true and a target of false gives 10.
                    val newLikeCount = project.projectLikeCount + (if (isLiked) 1 else -1)
                    // The callback is replaced so that the next tap passes the new liked state and
                    // toggles the other way; it reuses currentProjectIndex instead of the tapped
                    // position.
                    project.copy(
                        projectLikeCount = newLikeCount,
                        isLiked = isLiked,
                        clickLikeUnlikeCallback = { onLikeToggled(projectId, isLiked, currentProjectIndex) }
                    )
                } else {
                    project
                })
            }
            val viewingProjects = viewingState.copy(projects = newProjects)
            uiState.value = viewingProjects
        }
    }

    private fun updateLocalSaveState(projectId: String, classSku: Int, currentProjectIndex: Int, isSaved: Boolean) {
        val viewingState = uiState.value
        if (viewingState is ViewingProjects) {
            val newProjects = mutableListOf<ProjectViewData>()
            for (project in viewingState.projects) {
                // Unlike the like update, this one does not check the current flag first, because
                // no count depends on it; the row is copied even when the flag is unchanged.
                newProjects.add(if (project.uniqueKey == projectId) {
                    project.copy(
                        isSaved = isSaved,
                        clickSaveUnsaveCallback = { onSaveToggled(classSku, isSaved, projectId, currentProjectIndex) }
                    )
                } else {
                    project
                })
            }
            val viewingProjects = viewingState.copy(projects = newProjects)
            // The whole list is replaced with a new copy, so collectors of uiState receive a new
            // value even though most rows are the same objects.
            uiState.value = viewingProjects
        }
    }
}
