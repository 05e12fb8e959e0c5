/*
 * Drives the lessons tab of a class page by keeping a LessonsViewModel and copying its header,
 * lesson rows, related classes and badge card into the fragment's adapter through refreshView.
 * bindViewModel must run first: it stores the view model, installs the click and switch handlers,
 * writes the header's download state, then loads the teacher's follow state and hands it to
 * LoadContentCallback. Download, play and save actions change copies of the view model's rows or
 * header and then redraw. attachToView and detachFromView manage the fragment reference and the Rx
 * subscriptions in disposables, while saveClass runs its work on a coroutine scope.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import androidx.compose.runtime.internal.StabilityInferred
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.presenter.Presenter
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonTabLessonViewHolder.DownloadState
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonTabLessonViewHolder.PlayState
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsFragment
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsTabHeaderViewHolder.DownloadingState
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService
import com.solmerix.Solmerix.client.downloads.usecases.DownloadPreferences
import com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity.LaunchedVia
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntitiesDatasource
import com.solmerix.Solmerix.core_library.event.video.VideoPlayedEvent
import com.solmerix.Solmerix.core_library.data_source.author.follow.IsFollowingUserCache
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.api.services.follow.FollowUserApi
import com.solmerix.skillshareapi.graphql.rewards.CertStateForClassQuery
import com.solmerix.skillshareapi.graphql.rewards.Rewards
import com.solmerix.skillshareapi.api.services.course.related.RelatedCoursesApi
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelEvent
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * viewModel is lateinit, so every method that reads it throws UninitializedPropertyAccessException
 * if called before bindViewModel. The fragment reference is nullable and null while detached.
 */
@StabilityInferred(parameters = 0)
class LessonsPresenter : Presenter<LessonsFragment> {

    // Whether downloads are restricted to Wi-Fi, read off the main thread
    private val preferencesSingle: Single<Boolean> =
        Single.fromCallable(DownloadPreferences().preferencesDb::isWifiOnly)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    internal val sessionManager: SessionManager = Solmerix.getSessionManager()
    internal val courseDownloadService: CourseDownloadService = Solmerix.getCourseDownloadManager()
    private val networkStateObserver: NetworkStateObserver = NetworkManager(Solmerix.getContext())
    /**
     * Holds every subscription made here, including those from bindViewModel. After a detach
     * clears it, attachToView sets up only the video-played subscription again.
     */
    internal val disposables = CompositeDisposable()

    // The teacher's follow state, as last loaded or toggled (LoadContentCallback, TeacherClickHandler)
    internal var loadingShown = false
    /**
     * Set only by bindViewModel; attachToView checks isInitialized before touching it.
     */
    internal lateinit var viewModel: LessonsViewModel
    internal val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
    private val buildConfiguration: BuildConfiguration = Solmerix.getBuildConfiguration()

    internal val hiddenEntitiesDatasource: HiddenEntitiesDatasource =
        SolmerixDatabase.getInstance(Solmerix.getContext()).hiddenEntityDAO()
    internal val backgroundAction: suspend (Boolean, Int) -> Boolean = ::toggleClassSave

    internal var fragment: LessonsFragment? = null

    internal val rewards = Rewards()
    internal val relatedCoursesApi = RelatedCoursesApi()
    internal val trackEvent: (MixpanelEvent) -> Unit = TrackMixpanelEvent()


    /**
     * SupervisorJob keeps one failing launch from cancelling its siblings or the scope, and Main
     * puts each launch on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Lesson to play once a view is attached, -1 if none
    private var pendingPlayIndex = -1



    /**
     * The fragment is stored before the pending lesson is replayed, so playLesson takes its
     * attached branch. Example: playLesson(3) while detached stores 3; the next attach with a
     * bound view model resets it to -1 and marks lesson 3 as playing. If the view model is not
     * bound yet, the index is kept for a later attach.
     */
    override fun attachToView(fragment: LessonsFragment) {
        this.fragment = fragment

        if (pendingPlayIndex != -1 && ::viewModel.isInitialized) {
            val savedIndex = pendingPlayIndex
            pendingPlayIndex = -1
            playLesson(savedIndex)
        }


        // Each played video recomputes every row's play state, which drops any PLAYING or
        // PAUSED_OR_PENDING mark, and then redraws.
        BaseSeamstress.listenFor(VideoPlayedEvent::class.java)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(CompactObserver(disposables, { _: VideoPlayedEvent ->
                updateLessonPlayStates()
                refreshView()
            }))

        // On a re-attach the data is already bound, so the adapter is filled at once and the
        // loading indicator is hidden.
        if (::viewModel.isInitialized) {
            refreshView()
            this.fragment?.showLoading(false)
        }
    }

    override  fun  detachFromView() {
        disposables.clear()
        fragment = null
        // Work running on the scope is cancelled; the scope stays usable, so later launches on
        // it, including the one in saveClass, still run.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Needs a bound view model. The state reaches DisplayCourseDownloadUpdate for this presenter
     * on the UI scheduler.
     */
    fun observeCourseDownload() {
        // Reads the state once; DownloadUpdateObserver calls it again at each update of this class.
        viewModel.course.sku.toString().let { courseSku ->
            courseDownloadService.getDownloadStateForCourse(courseSku)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    CompactSingleObserver(
                        disposables,
                        DisplayCourseDownloadUpdate(this)::invoke
                    )
                )
        }
    }

    /**
     * The state lookup only orders the steps: its value is ignored, and download starts after the
     * lookup succeeds. If the lookup fails, no download starts. There is no observeOn, so
     * completion arrives on the io scheduler.
     */
    fun downloadCourse(){
        viewModel.course.sku.toString().let { courseSku ->
            courseDownloadService.getDownloadStateForCourse(courseSku)
                .subscribeOn(schedulerProvider.io())
                .flatMapCompletable { _ ->
                    courseDownloadService.download(viewModel.course)
                }.subscribe (CompactCompletableObserver(
                    disposables,
                )
                )
        }
    }


    /**
     * Wi-Fi starts the download at once. Another connection defers to the Wi-Fi-only preference.
     * With no connection, neither branch matches and nothing happens.
     */
    fun downloadCourseRespectingNetwork() {
        when{
            networkStateObserver.isConnectedToWifi() -> {
                downloadCourse()
            }
            networkStateObserver.isConnected() -> {
                // preferencesSingle is cold, so each subscription reads the preference again.
                // Example: on mobile data with wifiOnly true, the header shows WAITING_FOR_WIFI
                // and nothing downloads.
                preferencesSingle
                    .subscribe(CompactSingleObserver(disposables, { wifiOnly ->
                        if (wifiOnly) {
                            setDownloadingState(DownloadingState.WAITING_FOR_WIFI)
                        } else {
                           downloadCourse()
                        }

                    }))
            }
        }
    }

    /**
     * The view model is stored before bindListeners, because the listeners and later callbacks
     * read the field. headerUpdate is lazy: it runs only when the follow lookup subscribes through
     * delaySubscription. It maps the service state to the header enum, writes it, and then
     * refreshes each video's download state.
     */
    fun bindViewModel(courseDetails: LessonsViewModel) {
        viewModel = courseDetails
        bindListeners(courseDetails)
        val headerUpdate = courseDownloadService.getDownloadStateForCourse(courseDetails.course.sku.toString())
            .subscribeOn(schedulerProvider.io())
            .map { state -> state.toDownloadingState() }
            .observeOn(schedulerProvider.ui())
            .flatMapCompletable { downloadingState ->
                viewModel.headerViewData = viewModel.headerViewData.copy(downloadingState = downloadingState)
                // The header copy is a side effect on the UI scheduler; the Completable exists
                // only to sequence it before the per-video update.
                Completable.complete()
            }
            .observeOn(schedulerProvider.ui())
            .doOnComplete { updateVideoDownloadStates(courseDetails) }
            .observeOn(schedulerProvider.io())

        // With no current user, -1 is passed as the username to the follow API.
        val currentUser = sessionManager.getCurrentUser()
        val followingCache = IsFollowingUserCache.getInstance()
        val teacherId = viewModel.course.teacherUsername

        // Cached follow state first, the API otherwise
        val cachedFollowing = RxJavaInterop.toV2Observable(followingCache.get(teacherId.toString())).firstElement().onErrorComplete()
        // The answer is written to the cache before it is emitted, because toSingleDefault waits
        // for the put to complete.
        val remoteFollowing = FollowUserApi().isFollowing(currentUser?.username ?: -1, teacherId)
            .flatMap { isFollowing -> RxJavaInterop.toV2Completable(followingCache.put(teacherId.toString(), isFollowing)).toSingleDefault(isFollowing) }

        // The first cached value wins and a cache error counts as empty. Only an empty cache calls
        // the API, so a cached true means no network call. delaySubscription starts this only
        // after headerUpdate completes, and an error in headerUpdate arrives at the error branch.
        cachedFollowing.switchIfEmpty(remoteFollowing)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .delaySubscription(headerUpdate)
            .observeOn(schedulerProvider.ui())
            .subscribe(CompactSingleObserver(disposables,
                { isFollowing ->
                    LoadContentCallback(this, courseDetails).invoke(isFollowing)
                    fragment?.showLoading(false)
                },
                { _ ->
                    LoadContentCallback(this, courseDetails).invoke(false)
                    fragment?.showLoading(false)
                }))
    }

    /**
     * The listeners LessonsDataAction binds (that R8-merged dispatcher stays out of the build): each
     * lesson's click, the header's download switch, description and teacher actions; then the
     * badge progress from the class's own lessons (the certificate query's fallback), the related
     * classes and the download updates.
     */
    private fun bindListeners(courseDetails: LessonsViewModel) {
        // Lessons and videos share indexes, so lessons needs at least one entry per video or the
        // lookup throws.
        courseDetails.courseData.videos.forEachIndexed { index, video ->
            courseDetails.lessons[index] = courseDetails.lessons[index].copy(onClick = LessonClickAction(this, index, video))
        }
        // Each handler gets this presenter, so its actions go through the methods below.
        courseDetails.headerViewData = courseDetails.headerViewData.copy(
            downloadSwitchListener = HeaderDownloadActionListener(this),
            descriptionClickListener = LessonDescriptionClickAction(this),
            reviewClickListener = ReviewClickHandler(this),
            teacherClickListener = TeacherClickHandler(this),
            saveClickListener = SaveClassCallback(this),
            unsaveClickListener = UnsaveClassCallback(this),
            shareClickListener = ShareClassCallback(this)
        )
        // Play states are set before any refresh, so the first draw already shows the locked and
        // completed rows.
        updateLessonPlayStates()
        loadBadgeProgress(courseDetails)
        loadRelatedCourses(courseDetails)
        // The header and lessons follow the downloads (about one update a second at most).
        courseDownloadService.getDownloadUpdates()
            .throttleLatest(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(CompactObserver(disposables, DownloadUpdateObserver(this)::invoke))
    }

    /** Three related classes under the lessons (as LessonsDataAction loaded them), hidden teachers' left out. */
    private fun loadRelatedCourses(courseDetails: LessonsViewModel) {
        // The mapped list replaces relatedCourses and redraws. No error callback is given here.
        relatedCoursesApi.index(null, null, courseDetails.courseData.courseSku, 1, 3)
            .flatMap { RelatedCoursesMapper(this).invoke(it) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(CompactSingleObserver(disposables, { related ->
                courseDetails.relatedCourses = related
                refreshView()
            }))
    }

    /**
     * The badge card from the class's certificate state (CertStateForClassQuery, as
     * LessonsDataAction asked for it); without a class id, or on a failure, from the class's own lessons.
     */
    private fun loadBadgeProgress(courseDetails: LessonsViewModel) {
        // all returns true on an empty list, so a class with no videos counts as completed.
        val isCourseCompleted = courseDetails.courseData.videos.all { it.isComplete }
        val fallback = BadgeProgressFallback(courseDetails, isCourseCompleted, this)
        // The card shows the class's own progress until the server's answer replaces it.
        fallback()
        // A null or empty gid returns here, leaving the card from fallback in place.
        val skillId = courseDetails.course.gid?.takeIf { it.isNotEmpty() } ?: return
        // singleOrError turns an empty or multi-value response stream into an error, which then
        // restores the fallback card.
        rewards.apollo.query(CertStateForClassQuery(skillId))
            .singleOrError()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(CompactSingleObserver(disposables,
                { response -> BadgeProgressCertificateHandler(courseDetails, isCourseCompleted, this).invoke(response) },
                { e -> BadgeProgressErrorHandler(fallback).invoke(e) }))
    }

    /**
     * premiumPromptShown is cleared on every call and set only when a non-member turns the switch
     * on. Turning the switch off deletes the downloads and marks the header NOT_DOWNLOADED only
     * after the delete completes.
     */
    fun setOfflineAvailable(offlineAvailable: Boolean) {
        premiumPromptShown = false
        if (offlineAvailable) {
            if (sessionManager.getCurrentUser().isMember) {
                downloadCourseRespectingNetwork()
            } else {
                setDownloadingState(DownloadingState.NOT_DOWNLOADED)
                premiumPromptShown = true
                fragment?.launchPremiumCheckout(LaunchedVia.AVAILABLE_OFFLINE_SWITCH)
            }
        } else {
            courseDownloadService.delete(viewModel.course.sku.toString())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(CompactCompletableObserver(disposables, { setDownloadingState(DownloadingState.NOT_DOWNLOADED) }))
        }
    }

    /**
     * Written only by setOfflineAvailable: true after the non-member path launched checkout.
     */
    private var premiumPromptShown = false

    /**
     * Only NOT_DOWNLOADED also resets every lesson row's download state; any other state changes
     * just the header.
     */
    fun setDownloadingState(state: DownloadingState) {
        viewModel.headerViewData = viewModel.headerViewData.copy(downloadingState = state)
        if (state == DownloadingState.NOT_DOWNLOADED) {
            viewModel.lessons.forEachIndexed { index, _ ->
                viewModel.lessons[index] =
                    viewModel.lessons[index].copy(downloadState = DownloadState.NOT_DOWNLOADED)
            }
        }
        refreshView()
    }

    /**
     * updateLessonPlayStates first clears the previous PLAYING mark, so only this row is marked
     * playing. The scroll target is offset by one, so lesson 0 scrolls to position 1. No lock
     * check is made here.
     */
    fun playLesson(lessonIndex: Int) {
        if (fragment != null) {
           updateLessonPlayStates()
            viewModel.lessons[lessonIndex] =
                viewModel.lessons[lessonIndex].copy(playState = PlayState.PLAYING)
            refreshView()
            fragment?.scrollToPosition(lessonIndex + 1)
        } else {
            // No view yet, play once one is attached
            pendingPlayIndex = lessonIndex
        }
    }
    /**
     * Like playLesson but without the fragment check or scroll. A detached fragment makes
     * refreshView do nothing.
     */
    fun pauseLesson(playedEventIndex: Int) {
        updateLessonPlayStates()
        viewModel.lessons[playedEventIndex] =
            viewModel.lessons[playedEventIndex].copy(playState = PlayState.PAUSED_OR_PENDING)
        refreshView()
    }

    /**
     * Order matters: a lock beats completion. Example: a non-member on a paid class with lesson 2
     * complete sees LOCKED, while lesson 0 is never locked. Rows are matched to courseData.videos
     * by index.
     */
    fun updateLessonPlayStates(){
        viewModel.lessons.forEachIndexed { index, videoViewData ->

            // Only the first lesson is playable for non-members unless the class is free
            val lessonPlayState = when {
                !viewModel.course.isFree && !sessionManager.getCurrentUser().isMember && index != 0
                -> PlayState.LOCKED
                viewModel.courseData.videos[index].isComplete -> PlayState.COMPLETED
                else -> PlayState.NOT_PLAYING
            }
            viewModel.lessons[index] = videoViewData.copy(playState = lessonPlayState)
        }
    }

    /**
     * One status lookup per video. onErrorComplete lets a failed lookup end quietly, so the others
     * still update, and the view redraws once after all have finished.
     */
    fun updateVideoDownloadStates(courseDetails: LessonsViewModel) {
        val videoCompletables = courseDetails.courseData.videos.mapIndexed { index, videoData ->
            courseDownloadService.getDownloadStatus(videoData.id.toLong())
                .observeOn(schedulerProvider.ui())
                .doOnSuccess { status -> VideoDownloadStateUpdater(videoData, this, courseDetails, index).invoke(status) }
                .ignoreElement()
                .onErrorComplete()

        }
        Completable.mergeDelayError(videoCompletables)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(CompactCompletableObserver(disposables, { refreshView() }))
    }

    /**
     * Reads viewModel before the fragment check, so it throws when unbound even if detached.
     * Returns null when no fragment is attached. Every call rebinds the adapter in full with
     * notifyDataSetChanged.
     */
    fun refreshView(): Unit? {
        val vm = viewModel
        return fragment?.let { fragment ->
            val adapter = fragment.adapter
            adapter.headerData = vm.headerViewData
            adapter.lessons = vm.lessons
            adapter.relatedCourses = vm.relatedCourses
            adapter.badgeProgress = vm.badgeProgressState
            adapter.notifyDataSetChanged()
        }
    }


    companion object {

        /**
         * The header flips and redraws before SaveClassClickAction runs. That action runs on the
         * presenter scope, so a detach cancels it mid-way, while later calls still launch.
         */
        @JvmStatic
        fun saveClass(vmPresenter: LessonsPresenter, isSave: Boolean) {
            val viewModel = vmPresenter.viewModel
            viewModel.headerViewData = viewModel.headerViewData.copy(isSaved = isSave)
            vmPresenter.refreshView()
            vmPresenter.scope.launch {
                SaveClassClickAction(vmPresenter, isSave).perform()
            }
        }

        /**
         * A one-to-one mapping, for example COMPLETE to DOWNLOADED. Because the when is an
         * expression with no else, a new service state will not compile until it is mapped here.
         */
        @JvmStatic
        fun CourseDownloadService.CourseDownloadState.toDownloadingState() =
            when (this) {
                CourseDownloadService.CourseDownloadState.NOT_DOWNLOADING -> DownloadingState.NOT_DOWNLOADED
                CourseDownloadService.CourseDownloadState.DOWNLOADING -> DownloadingState.DOWNLOADING
                CourseDownloadService.CourseDownloadState.QUEUED -> DownloadingState.QUEUED
                CourseDownloadService.CourseDownloadState.COMPLETE -> DownloadingState.DOWNLOADED
                CourseDownloadService.CourseDownloadState.FAILED -> DownloadingState.FAILED
                CourseDownloadService.CourseDownloadState.PAUSED -> DownloadingState.PAUSED
                CourseDownloadService.CourseDownloadState.PARTIALLY_FAILED -> DownloadingState.PARTIALLY_FAILED
                CourseDownloadService.CourseDownloadState.WAITING_FOR_WIFI -> DownloadingState.WAITING_FOR_WIFI
                CourseDownloadService.CourseDownloadState.WAITING_FOR_NETWORK -> DownloadingState.WAITING_FOR_NETWORK
            }
    }
}
