/*
 * Backs a course's projects screen by exposing course facts plus LiveData for loading state,
 * featured projects, downloadable resources and one-shot events. The init block registers the
 * instance as a lifecycle observer, so destroy runs on ON_DESTROY and disposes the tracked
 * subscriptions. loadFeaturedProjects fetches projects off the main thread, drops those by hidden
 * authors and posts the result on the main thread. A resource click stores its URL and emits
 * RequestDownloadPermission; downloadResource then reads that URL, so calling it before any
 * resource click throws, because the lateinit field is still unset.
 */
package com.solmerix.Solmerix.client.course_details.projects.projects.presenter

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.course_details.Description
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.FileDownloadManager
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.SystemDownloadEnqueueAction
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntitiesDatasource
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelClassEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.AppUser
import com.solmerix.skillshareapi.api.services.project.ProjectsApi
import com.solmerix.skillshareapi.reporting.ReportableType
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import java.net.URI

class ProjectsViewModel(
    course: Course,
    lifecycle: Lifecycle
) : LifecycleObserver {
    val courseSku = course.sku
    val projectCount = course.numProjects
    val projectDescription = course.projectDescription
    /**
     * The flag passed in is true only when the signed-in user's username equals the course's
     * teacher username.
     */
    val trackedProperties = MixpanelClassEvent.TrackedCourseProperties(course, Solmerix.sessionManager.currentUser.username == course.teacherUsername)

    private val projectsApi = ProjectsApi()
    private val disposables = CompositeDisposable()
    private val networkState: NetworkStateObserver = NetworkManager(Solmerix.getContext())
    private val fileDownloadManager: FileDownloadManager = Solmerix.getFileDownloadManager()
    private val hiddenEntities: HiddenEntitiesDatasource = SolmerixDatabase.getInstance(Solmerix.getContext()).hiddenEntityDAO()
    val tracker by lazy { MixpanelTracker }

    /**
     * Written only by a resource's onClick and read only by downloadResource, once the permission
     * request has been raised.
     */
    lateinit var downloadUriGatedByPermissions: URI

    /**
     * Starts true so the screen shows loading until loadFeaturedProjects reports offline, success
     * or failure.
     */
    val isLoading = MutableLiveData(true)
    val loadError = MutableLiveData(false)
    val isFree = MutableLiveData(course.isFree)
    val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
    val formattedDescription = MutableLiveData(Description.Formatter().format(projectDescription))
    val featuredProjects = MutableLiveData<FeaturedProjects>()
    /**
     * Each click lambda uses its own resource's url. It can refer to events, which is declared
     * further down, because the lambda only runs on a click, after construction has finished.
     */
    val courseResources = MutableLiveData<List<CourseResource>>(
        course.resources.map { CourseResource(it.title, it.formattedFileSize, onClick = {
            downloadUriGatedByPermissions = it.url
            events.value = Event(ProjectsEvent.RequestDownloadPermission)
        }) }
    )
    val appUser: AppUser = Solmerix.sessionManager.currentUser

    val events = MutableLiveData<Event<ProjectsEvent>>()

    init {
        lifecycle.addObserver(this)
    }

    fun loadFeaturedProjects() {
        // Offline sets loadError and clears isLoading.
        if (!networkState.isNetworkAvailable()) {
            // When offline, no request is made and the error state is shown right away.
            isLoading.value = false
            loadError.value = true
            return
        }

        if (networkState.isNetworkAvailable()) {
            projectsApi.projectsForCourse(courseSku, 1, 3).map { projects ->
                // Leave out projects whose authors the user has hidden
                val hiddenUsers = hiddenEntities.get().filter { it.type == ReportableType.USER.name }
                // Example: if user 7 is hidden and the authors are 7, 8 and 9, only the two
                // projects by 8 and 9 become FeaturedProjects.
                projects.filter { project -> hiddenUsers.none { it.id == project.author.uid } }
                    .map { project ->
                        FeaturedProject(project.coverThumb, onClick = {
                            events.value = Event(ProjectsEvent.NavigateToProject(project.id, project.coverFull, project.title))
                        })
                    }
            }.subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(CompactSingleObserver<List<FeaturedProject>>(disposables, {
                        isLoading.value = false
                        loadError.value = false
                        // totalProjects comes from the course's numProjects, not from the filtered
                        // list, so a course with 12 projects can show 12 alongside just two
                        // thumbnails.
                        featuredProjects.value = FeaturedProjects(projectCount, it)
                    }, {
                        isLoading.value = false
                        loadError.value = true
                    }))
        }
    }

    /**
     * Holds a thumbnail URI and a click handler that emits NavigateToProject with the project's
     * id, full cover and title.
     */
    data class FeaturedProject(
            val imageUri: String,
            val onClick: () -> Unit
    )

    data class FeaturedProjects(
            val totalProjects: Int,
            val featuredProjects: List<FeaturedProject>
    )

    data class CourseResource(
            val name: String,
            val size: String,
            val onClick: () -> Unit
    )

    /**
     * Emits the started event first, then enqueues the download of the URL stored by the last
     * resource click.
     */
    fun downloadResource() {
        events.value = Event(ProjectsEvent.ShowResourceDownloadStarted)

        val downloadManager = fileDownloadManager
        val resourceUri = Uri.parse(downloadUriGatedByPermissions.toString())
        /**
         * When the preference has never been set, the download may use any network.
         */
        val wifiOnly = downloadManager.downloadSettings.preferences.sharedPreferences.getBoolean("SHOULD_DOWNLOAD_ON_WIFI_ONLY", false)
        val downloadSchedulers = downloadManager.schedulerProvider

        /**
         * The enqueue action runs on the download manager's io scheduler. This subscription is not
         * added to disposables, so destroy has no effect on it.
         */
        Completable.fromAction(SystemDownloadEnqueueAction(downloadManager, resourceUri, wifiOnly))
                .observeOn(downloadSchedulers.mainThread())
                .subscribeOn(downloadSchedulers.io())
                .subscribe(CompactCompletableObserver())
    }

    /**
     * Each is wrapped in Event when posted to events.
     */
    sealed class ProjectsEvent {
        class ShowFullProjectDescription(val description: String) : ProjectsEvent()
        object RequestDownloadPermission : ProjectsEvent()
        object ShowResourceDownloadStarted : ProjectsEvent()
        class NavigateToProject(val projectId: Int, val coverImage: String, val title: String) : ProjectsEvent()
        class NavigateToAllProjects(val courseId: Int, val projectCount: Int) : ProjectsEvent()
    }

    /**
     * Called through the lifecycle registration in init; it disposes every subscription in
     * disposables, including the featured-projects request.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        disposables.dispose()
    }
}
