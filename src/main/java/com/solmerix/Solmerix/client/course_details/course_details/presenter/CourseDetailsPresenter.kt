/*
 * Loads a course and fills the course details screen with it. The course comes from the cast
 * player when that player is already casting the requested sku, and from GetCourseForUser
 * otherwise. The course is then pushed into the activity's video player, lessons, projects and
 * discussions fragments, and a view event is tracked. Tab events published on tabEvents are
 * handled on the main thread once attachToView has subscribed. Every subscription goes into one
 * shared CompositeDisposable, which detachFromView disposes.
 */
package com.solmerix.Solmerix.client.course_details.course_details.presenter

import android.view.View

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.billing.FreeTrialEligibilityRepository
import com.solmerix.Solmerix.client.common.presenter.Presenter
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer
import com.solmerix.Solmerix.client.course_details.lessons.presenter.LessonsViewModel
import com.solmerix.Solmerix.client.course_details.projects.projects.presenter.ProjectsViewModel
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService
import com.solmerix.Solmerix.core_library.model.VideoPlayerInput
import com.solmerix.Solmerix.core_library.usecase.course.course.GetCourseForUser
import com.solmerix.Solmerix.core_library.usecase.course.offline.SaveDownloadedCourseMetadata
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewClassDetailsEvent
import com.solmerix.Solmerix.util.classextensions.setVisible
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Dependencies come in through the primary constructor so they can be replaced. The no-argument
 * constructor below fills them from application-wide getters and fresh instances.
 */
open class CourseDetailsPresenter(
    val sessionManager: SessionManager,
    val castPlayer: GlobalCastPlayer,
    val schedulerProvider: Rx2.SchedulerProvider,
    val getCourseForUser: GetCourseForUser,
    private val downloadService: CourseDownloadService,
    saveDownloadedCourseMetadata: SaveDownloadedCourseMetadata,
    private val disposables: CompositeDisposable,
    private val mixpanelEvents: MixpanelEvents,
    private val buildConfiguration: BuildConfiguration,
    private val freeTrialEligibilityRepository: FreeTrialEligibilityRepository
) : Presenter<CourseDetailsActivity> {

    /**
     * Set by attachToView. Every UI call goes through a safe call on this field, so calls made
     * before a view is attached touch no view.
     */
    var activity: CourseDetailsActivity? = null

    /**
     * Holds the last course passed to showCourse. ReloadClicked and LessonDescriptionClicked do
     * nothing while this is null.
     */
    var course: Course? = null

    /**
     * Starts from the repository's last known eligibility and is overwritten when the request made
     * in load returns. showCourse reads whatever value this holds at the moment it runs.
     */
    var freeTrialVisible = FreeTrialEligibilityRepository.lastEligibility

    /**
     * A PublishSubject delivers only events emitted after attachToView subscribes, so events
     * published before that are not handled.
     */
    val tabEvents = PublishSubject.create<CourseDetailsActivity.TabEvent>()

    constructor() : this(
        sessionManager = Solmerix.getSessionManager(),
        castPlayer = GlobalCastPlayer.getInstance(),
        schedulerProvider = Rx2.AsyncSchedulerProvider(),
        getCourseForUser = GetCourseForUser(),
        downloadService = Solmerix.getCourseDownloadManager(),
        saveDownloadedCourseMetadata = SaveDownloadedCourseMetadata(),
        disposables = CompositeDisposable(),
        mixpanelEvents = MixpanelEvents(),
        buildConfiguration = Solmerix.getBuildConfiguration(),
        freeTrialEligibilityRepository = FreeTrialEligibilityRepository()
    )

    /**
     * When non-null, this is added to the view event under Project-Inspiration-Scroll-Position.
     * When null, that key is left out.
     */
    var projectScrollPosition: Int? = null

    override fun attachToView(view: CourseDetailsActivity) {
        activity = view

        // Observe events
        tabEvents
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.mainThread)
            .subscribe(CompactObserver(disposables, { event: CourseDetailsActivity.TabEvent ->
                when (event) {
                    is CourseDetailsActivity.TabEvent.ReloadClicked -> {
                        // Reloading reuses the current course's sku and always requests autoplay.
                        course?.let { load(it.sku, true) }
                    }
                    is CourseDetailsActivity.TabEvent.ProjectDescriptionClicked -> {
                        // The project description is carried by the event itself, while the lesson
                        // description below is read from the current course.
                        activity?.run {
                            projectDescriptionView.setDescription(event.description)
                            projectDescriptionView.visibility = View.VISIBLE
                        }
                    }
                    is CourseDetailsActivity.TabEvent.LessonDescriptionClicked -> {
                        course?.let {
                            activity?.run {
                                lessonDescriptionView.setDescription(it.description)
                                lessonDescriptionView.visibility = View.VISIBLE
                            }
                        }
                    }
                    is CourseDetailsActivity.TabEvent.LessonClicked -> {
                        // The lesson index from the event is handed straight to the video player.
                        activity?.videoPlayer?.playLesson(event.lessonIndex)
                    }
                    is CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen -> {
                        activity?.onTransitionedToAnotherScreen()
                    }
                }
            }))
    }

    /**
     * Hides the offline view first, so a previous failure is cleared before the new attempt.
     */
    fun load(courseSku: Int, autoPlay: Boolean) {
        activity?.offlineView?.setVisible(false)
        // The eligibility request runs alongside the course request, and neither waits for the
        // other.
        freeTrialEligibilityRepository.getEligibilityRx()
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.mainThread)
            .subscribe(CompactSingleObserver(disposables, {
                // The emitted eligibility must be non-null, because the !! operator throws on
                // null.
                freeTrialVisible = it!!
            }))
        // When casting we don't go to the network for the course.
        // Instead we check the cast player's backing course is the same as what we are going to display.
        if (castPlayer.isCastingCourse(courseSku)) {
            // If the cast player has no current course, nothing is shown and the offline view
            // stays hidden.
            castPlayer.currentCourse?.let { showCourse(it, autoPlay) }
        } else {
            getCourseForUser.getCourse(courseSku)
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.mainThread)
                .subscribe(CompactSingleObserver(disposables, { response: GetCourseForUser.GetCourseForUserResponse ->
                    if (response is GetCourseForUser.GetCourseForUserResponse.Success) {
                        showCourse(response.course, autoPlay)
                    } else if (response is GetCourseForUser.GetCourseForUserResponse.Error) {
                        // Both an Error response and a thrown error show the offline view. Any
                        // other response type leaves the screen unchanged.
                        activity?.offlineView?.setVisible(true)
                    }
                }, { e: Throwable ->
                    activity?.offlineView?.setVisible(true)
                }))
        }
    }

    /**
     * Stores the course and feeds it into each part of the activity. It then tracks a view event
     * and sets the upgrade banner.
     */
    fun showCourse(course: Course, autoPlay: Boolean) {
        this.course = course

        val user = sessionManager.currentUser

        val videoPlayerInput = VideoPlayerInput(course, user)
        activity?.run {
            videoPlayer.load(videoPlayerInput, autoPlay)

            lessonsFragment.viewModel.setValue(LessonsViewModel(course))

            // A new ProjectsViewModel is created on every call, and it starts loading featured
            // projects at once.
            projectsFragment.viewModel = ProjectsViewModel(course, projectsFragment.lifecycle).apply {
                loadFeaturedProjects()
            }
            // Observe the viewmodel here, after its creation
            if (projectsFragment.view != null) projectsFragment.setupObservers()

            // Discussions are given the course and refreshed only when the fragment's root view
            // exists.
            if (discussionsFragment.rootView != null) {
                discussionsFragment.viewModel.courseData = course
                discussionsFragment.viewModel.refresh()
            }

            callToActionView.setFreeTrialMarketingVisible(freeTrialVisible)
        }

        val mixpanelOrigin = activity?.origin
        val scrollPosition = projectScrollPosition
        // This user is read from the application-wide session manager, not from the injected
        // sessionManager.
        val eventUser = Solmerix.getSessionManager().currentUser
        // If the scroll position is 3, this is a one-pair array. If it is null, the array is
        // empty, and spreading it into the map below adds no key.
        val scrollPositionProperties: Array<Pair<String, Any?>> =
            if (scrollPosition != null) arrayOf(Pair("Project-Inspiration-Scroll-Position", scrollPosition)) else emptyArray()
        val eventProperties = hashMapOf<String, Any?>(
                Pair("origin", mixpanelOrigin),
                Pair("sku", course.sku),
                Pair("isFreeClass", course.isFree()),
                *scrollPositionProperties,
                Pair("trial_mkting_visible", freeTrialVisible))

        MixpanelTracker.track(ViewClassDetailsEvent("View Class Details", eventProperties, course, eventUser))
        // The banner shows only for a non-member viewing a paid course. For example, a member
        // viewing a paid class, or anyone viewing a free class, gets it hidden.
        activity?.setUpgradeBannerVisible(if (sessionManager.currentUser.isMember() || course.isFree()) false else true)
    }

    override fun detachFromView() {
        // Disposes every subscription made in attachToView and load. The activity field is left
        // set.
        disposables.dispose()
    }

    /**
     * Declares no members. It is only instantiated by the no-argument constructor.
     */
    class MixpanelEvents
}
