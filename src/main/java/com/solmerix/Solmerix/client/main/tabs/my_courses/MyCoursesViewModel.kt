/*
 * Feeds the my-courses tab. On construction it registers itself with the given lifecycle, fetches
 * the header and list data once on the IO scheduler and posts them to LiveData. It then refetches
 * only the list counts whenever the download update stream emits a course download state, at most
 * about once per second. Taps arrive as Action values on actionSubject and are mapped to
 * navigation events posted to eventLiveData. Each subscription hands its observer the shared
 * CompositeDisposable, which is disposed when the lifecycle reaches ON_DESTROY.
 */
package com.solmerix.Solmerix.client.main.tabs.my_courses

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Constructing an instance starts a fetch at once. The lifecycle is not stored; it is only used to
 * register this observer.
 */
class MyCoursesViewModel(
    lifecycle: Lifecycle
) : LifecycleObserver {

    /**
     * Passed to every observer created in init, including the nested fetch observers created for
     * each download update, so the single dispose() in destroy covers them all.
     */
    private val disposables = CompositeDisposable()

    /**
     * io() runs the fetches and computation() drives both throttle timers. Results reach the UI
     * through postValue, so no main-thread scheduler is used.
     */
    private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()

    private val dataSource = MyCoursesDataSource()

    /**
     * Written with postValue because the fetches complete off the main thread.
     */
    val headerLiveData = MutableLiveData<HeaderModel>()
    val listLiveData = MutableLiveData<ListModel>()
    /**
     * Starts as true. Only the first fetch flips it to false, on success or error; later
     * download-driven reloads leave it alone.
     */
    val loadingLiveData = MutableLiveData<Boolean>().apply { value = true }
    val eventLiveData = MutableLiveData<Event<MyCoursesEvent>>()

    /**
     * Callers push Action values with onNext. A PublishSubject replays nothing to late
     * subscribers, so only actions sent after the subscription in init are seen.
     */
    @JvmField
    val actionSubject = PublishSubject.create<Action>()

    init {
        // Registering here lets destroy() run on ON_DESTROY. The fetches below start whatever
        // state the lifecycle is in.
        lifecycle.addObserver(this)

        // On success header, list and loading are updated together; on error loading is turned off.
        // Loading is turned off only by this first fetch.
        dataSource.fetchData()
            .subscribeOn(schedulerProvider.io())
            .doOnError { loadingLiveData.postValue(false) }
            .subscribe(
                CompactSingleObserver(
                    disposables,
                    onSuccess = { data ->
                        headerLiveData.postValue(HeaderModel(data.username, data.profilePicUrl))
                        listLiveData.postValue(data.toListModel())
                        loadingLiveData.postValue(false)
                    }
                )
            )

        // Reload the list counts whenever a course download changes state
        (dataSource.downloadUpdates.observe().ofType(DownloadUpdateEvent.CourseDownloadState::class.java))
            .throttleLatest(1_000, TimeUnit.MILLISECONDS, schedulerProvider.computation())
            .subscribe(
                CompactObserver(
                    disposables,
                    {
                        // Each throttled emission starts its own fetch, and only the list counts
                        // are replaced; the header and the loading flag stay as they were.
                        // Example: updates at 0, 300 and 900 ms cause one fetch at 0 ms and one
                        // more at about 1000 ms for the latest update.
                        dataSource.fetchData()
                                .subscribeOn(schedulerProvider.io())
                                .subscribe(
                                    CompactSingleObserver(
                                        disposables,
                                        onSuccess = { data ->
                                            listLiveData.postValue(data.toListModel())
                                        }
                                    )
                                )
                    }
                )
            )

        // Only the first action in each 250 ms window is handled and the rest are dropped, so a
        // quick double tap yields a single navigation event. Subscribed at once, on this thread,
        // so a tap made as soon as the tab shows is not lost to a subscription still pending.
        actionSubject
            .throttleFirst(250, TimeUnit.MILLISECONDS, schedulerProvider.computation())
            .subscribe(
                CompactObserver(
                    disposables,
                    { action ->
                        when (action) {
                            is Action.SettingsClicked ->
                                eventLiveData.postValue(Event(MyCoursesEvent.NavigateToSettings))

                                is Action.ProfileClicked ->
                                    eventLiveData.postValue(Event(MyCoursesEvent.NavigateToProfile))

                                is Action.DownloadsClicked ->
                                eventLiveData.postValue(Event(MyCoursesEvent.NavigateToDownloads))

                            is Action.SavedCoursesClicked ->
                                eventLiveData.postValue(Event(MyCoursesEvent.NavigateToStitch.NavigateToSavedClasses))

                            is Action.ListsClicked ->
                                eventLiveData.postValue(Event(MyCoursesEvent.NavigateToStitch.NavigateToLists))

                            is Action.WatchHistoryClicked ->
                                eventLiveData.postValue(Event(MyCoursesEvent.NavigateToStitch.NavigateToWatchHistory))

                            is Action.SavedLearningPathsClicked ->
                                eventLiveData.postValue(Event(MyCoursesEvent.NavigateToSavedLearningPaths))
                        }
                    }
                )
            )
    }

    /**
     * Disposing the shared container stops any fetch still running and both throttled streams.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        disposables.dispose()
    }

    private companion object {

        /**
         * Copies the four counts across. savedLearningPathsCount keeps its default of null.
         */
        private fun MyCoursesDataSource.MyCoursesData.toListModel() = ListModel(
            downloadCount = downloadCount,
            savedClassesCount = savedClassesCount,
            listsCount = listsCount,
            watchHistoryCount = watchHistoryCount
        )
    }

    /**
     * Navigation targets posted through eventLiveData. Each is a singleton object, so equal
     * targets are the same instance.
     */
    sealed class MyCoursesEvent {
        object NavigateToSettings : MyCoursesEvent()
        object NavigateToProfile: MyCoursesEvent()
        object NavigateToDownloads: MyCoursesEvent()
        object NavigateToSavedLearningPaths : MyCoursesEvent()

        /**
         * Targets opened through the fixed url string they carry. The three subclasses differ only
         * in that string.
         */
        sealed class NavigateToStitch(val url: String): MyCoursesEvent() {
            object NavigateToSavedClasses : NavigateToStitch("solmerix://your_classes?url=/stitch%2FyourClasses/saved")
            object NavigateToLists : NavigateToStitch("solmerix://your_classes?url=/stitch%2FyourClasses?customListsOnly=1")
            object NavigateToWatchHistory : NavigateToStitch("solmerix://your_classes?url=/stitch%2FyourClasses/watch")
        }
    }

    /**
     * Each subclass maps to exactly one MyCoursesEvent in the when inside init. A new subclass
     * needs a branch there before it produces any navigation.
     */
    sealed class Action {
        object SettingsClicked: Action()
        object ProfileClicked: Action()
        object DownloadsClicked : Action()
        object SavedLearningPathsClicked : Action()
        object SavedCoursesClicked : Action()
        object ListsClicked : Action()
        object WatchHistoryClicked : Action()
    }

    /**
     * profilePicUrl may be null. username is passed through from the fetched data unchanged.
     */
    data class HeaderModel(
        val username: String,
        val profilePicUrl: String?
    )

    /**
     * downloadCount is non-null while the other counts are nullable. The values are carried
     * through unchanged from the fetched data.
     */
    data class ListModel(
        val downloadCount: Int,
        val savedClassesCount: Int?,
        val listsCount: Int?,
        val watchHistoryCount: Int?,
        val savedLearningPathsCount: Int? = null
    )
}
