package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.stitch.component.block.row.DiscussionPageMapper
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.report.ReportViewEvent
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.model.Vote
import com.solmerix.skillshareapi.api.services.project.LikeApi
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntitiesDatasource
import com.solmerix.Solmerix.core_library.usecase.course.discussion.GetCourseDiscussions
import com.solmerix.Solmerix.core_library.usecase.report.ReportContent
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.discussion.Discussion
import com.solmerix.skillshareapi.api.services.discussion.CourseDiscussionsApi
import com.solmerix.skillshareapi.reporting.ReportableType
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the paging, posting and reporting state for one course's discussion list. Every request is
 * added to disposables.
 */
class DiscussionViewModel : ViewModel(){

    // course of this Discussion section, once loaded.
    var courseData: Course? = null

    fun getCourse(): Course = courseData!!

    // Paging state for loading discussion pages.
    private var currentPage: Int = 0
    /**
     * This also guards against requests running at the same time. It is cleared when a request
     * starts and set again only after a non-empty page, a page whose discussions were all by hidden
     * authors, or an error. A page that comes back empty from the server leaves it false, so no
     * further pages are requested.
     */
    private var canLoadNextPage: Boolean = true

    // Whether the last page held any discussions before hidden authors were removed.
    private var pageHadDiscussions: Boolean = false

    // Network connectivity observer for network error handling.
    val networkStateObserver: NetworkStateObserver = NetworkManager(  Solmerix.getContext() )

    val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()

    val sessionManager: SessionManager =  Solmerix.getSessionManager()
    private val hiddenEntitiesDatasource: HiddenEntitiesDatasource = SolmerixDatabase.getInstance(Solmerix.getContext()).hiddenEntityDAO()

    val disposables: CompositeDisposable = CompositeDisposable()

    // Mutable live data for updating views
    val discussions = MutableLiveData<List<Discussion>>(emptyList())
    /**
     * The view starts in LOADING until refresh or a page result changes it.
     */
    val viewState = MutableLiveData<DiscussionsFragment.ViewState>(DiscussionsFragment.ViewState.LOADING)
    val postingInProgress = MutableLiveData<Boolean>(false)
    val discussionCount = MutableLiveData<Int>(0)
    /**
     * The pair is (succeeded, posted discussion). The initial value and every failure use (false,
     * null).
     */
    val postResult = MutableLiveData<Pair<Boolean, Discussion?>>(Pair(false, null))

    val reportEvent = MutableLiveData<Event<ReportViewEvent>>()
    val reportContent = ReportContent()
    var pendingReportData: DiscussionOrCommentReportData? = null

    val uniqueIds: HashSet<Int> = HashSet()

    val requestCache = HashMap<Int, Vote?>()


    /**
     * Does nothing while course is unset, except when offline. When numDiscussions is zero, the
     * empty state is shown and no request is made.
     */
    fun refresh() {
        if (networkStateObserver.isOnline()) {
            if (courseData != null) {
                discussionCount.value = getCourse().numDiscussions
                if(getCourse().numDiscussions > 0) {
                    loadNextPage()
                }else{
                    viewState.value = DiscussionsFragment.ViewState.NO_DISCUSSION_YET
                }
            }

        } else {
            viewState.value = DiscussionsFragment.ViewState.OFFLINE
        }
    }

    /**
     * course must be set before this is called. Pages are 1-based: with currentPage at 0 the
     * request asks for page 1, and after that page succeeds the next call asks for page 2.
     */
    fun loadNextPage() {
        if (canLoadNextPage) {
            viewState.value = DiscussionsFragment.ViewState.LOADING
            canLoadNextPage = false
            val getCourseDiscussionsUseCase: GetCourseDiscussions = GetCourseDiscussions(sessionManager.currentUser)
            getCourseDiscussionsUseCase.course = getCourse()

            // Fetch the next page and pass it through the use case's page mapper.
            CourseDiscussionsApi(CourseDiscussionsApi.Service::class.java)
                    .index(getCourseDiscussionsUseCase.course.sku, currentPage + 1)
                    .flatMap(DiscussionPageMapper(getCourseDiscussionsUseCase, 7))
                    .map { discussions ->
                        pageHadDiscussions = discussions.isNotEmpty()
                        // Drop discussions and comments written by hidden users.
                        discussions.filterNot { discussion ->
                            return@filterNot hiddenEntitiesDatasource.get().any { it.type == ReportableType.USER.name && it.id == discussion.author.uid }
                        }.map { discussion ->
                            val filteredComments = discussion.comments.filterNot { comment -> hiddenEntitiesDatasource.get().any { it.type == ReportableType.USER.name && it.id == comment.user.uid } }
                            // apply sets the filtered comments on the same discussion instance and
                            // returns it.
                            discussion.apply { this.comments = filteredComments }
                        }
                    }
                    .subscribeOn(schedulerProvider.getIo())
                    .observeOn(schedulerProvider.getMainThread())
                    .subscribe(CompactSingleObserver(disposable = disposables,
                            onSuccess = { newDiscussions ->
                                // If the list being loaded is not empty
                                // Update viewstate
                                // And add those discussions into _discussions list model
                                // last make it loadable for next page.
                                if (newDiscussions.isNotEmpty()) {
                                    // This skips setting the state again when it is already
                                    // DISCUSSION.
                                    if (viewState.value != DiscussionsFragment.ViewState.DISCUSSION) {
                                        viewState.value = DiscussionsFragment.ViewState.DISCUSSION
                                    }
                                    // A new list is built rather than adding to the current one,
                                    // so observers receive a new value.
                                    val list = ArrayList<Discussion>()
                                    // This value is never null, because it starts as an empty list
                                    // and is only ever set to lists here.
                                    list.addAll(discussions.value!!)
                                    list.addAll(newDiscussions)
                                    discussions.value = list

                                    // Increase current page to avoid duplicate.
                                    currentPage++
                                    canLoadNextPage = true


                                } else if (pageHadDiscussions) {
                                    // Every discussion on this page was by a hidden author; move on to the next page.
                                    currentPage++
                                    canLoadNextPage = true
                                    loadNextPage()
                                } else if (discussions.value!!.isNotEmpty()) {
                                    // No further page: the rows already shown stay, without the loading row.
                                    viewState.value = DiscussionsFragment.ViewState.DISCUSSION
                                } else {
                                    viewState.value = DiscussionsFragment.ViewState.NO_DISCUSSION_YET
                                }
                            },
                            onError = { t ->
                                canLoadNextPage = true
                                if (discussions.value!!.isNotEmpty()) {
                                    viewState.value = DiscussionsFragment.ViewState.DISCUSSION
                                } else {
                                    viewState.value = DiscussionsFragment.ViewState.OFFLINE
                                }
                            }
                    ))


        }
    }

    /**
     * A successful post raises course.numDiscussions by one, so course must be set first.
     */
    fun postDiscussion(request: Single<Discussion>) {
        request
                .subscribeOn(schedulerProvider.getIo())
                .observeOn(schedulerProvider.getMainThread())
                .subscribe(CompactSingleObserver(disposable = disposables,
                        onSuccess = { discussion ->
                            viewState.value = DiscussionsFragment.ViewState.DISCUSSION
                            getCourse().numDiscussions++
                            discussionCount.value = getCourse().numDiscussions
                            postResult.value = Pair(true, discussion)
                        },
                        onError = { t ->
                            postResult.value = Pair(false, null)
                        }
                ))
    }

    /**
     * There is no observeOn here, so results arrive on the IO scheduler. That is why these
     * callbacks use postValue instead of setting value.
     */
    fun submitReport(request: Single<Boolean>) {
        request
                .subscribeOn(schedulerProvider.getIo())
                .subscribe(CompactSingleObserver(disposable = disposables,
                        onSuccess = { isSubmitted ->
                            if (isSubmitted) {
                                // A false result from the request is reported as a failure, the
                                // same as an error.
                                reportEvent.postValue(Event(ReportViewEvent.ReportSubmitted))
                            } else {
                                reportEvent.postValue(Event(ReportViewEvent.ReportFailed))
                            }
                        },
                        onError = { t ->
                            reportEvent.postValue(Event(ReportViewEvent.ReportFailed))
                        }
                ))
    }

    /** The post bar was slid in or out; the list keeps no state of its own about it. */
    fun onPostViewVisibilityChanged() {
    }

    /**
     * Sends the likes and unlikes made on this list since it opened (as the discussions
     * presenter did when its screen was left), then forgets them.
     */
    fun onExiting() {
        val likeApi = LikeApi()
        if (uniqueIds.isNotEmpty()) {
            // The liked discussions keep the votes made for them: a later unlike deletes those.
            likeApi.likeDiscussions(sessionManager.currentUser.username, uniqueIds.toList())
                .subscribeOn(schedulerProvider.getIo()).observeOn(schedulerProvider.getMainThread())
                .subscribe(CompactSingleObserver(onSuccess = { votes ->
                    votes.forEach { vote -> discussions.value!!.find { it.id == vote.voteableId }?.setVote(vote) }
                }))
        }
        val unlikedVoteIds = requestCache.values.filterNotNull().map { it.id }
        if (unlikedVoteIds.isNotEmpty()) {
            likeApi.unlikeDiscussions(unlikedVoteIds).subscribeOn(schedulerProvider.getIo()).onErrorComplete().subscribe()
        }
        uniqueIds.clear()
        requestCache.clear()
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    data class DiscussionOrCommentReportData(
            val contentId: String,
            val ownerId: String,
            val isForDiscussion: Boolean
    )

}
