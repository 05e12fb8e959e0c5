/*
 * Presenter for a discussion screen that loads the discussion's comments page by page from the
 * comment API, removes comments by hidden users, turns their HTML into trimmed plain text and
 * shows the growing list in a weakly held view. The view is reached with view!! almost everywhere,
 * so attachToView must run before any call that touches it. showDiscussion (or
 * LoadContentForReplyId) must set currentDiscussion before paging starts, because
 * loadNextPageOfComments reads its id with !!. The small Function classes below each wrap one
 * presenter and turn a discussion load, reply load, post result or report into view updates on
 * that shared state.
 */
package com.solmerix.Solmerix.client.discussion_details

import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.presenter.Presenter
import com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view.DiscussionViewModel
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntitiesDatasource
import com.solmerix.Solmerix.core_library.usecase.report.ReportContent
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.discussion.Comment
import com.solmerix.skillshareapi.api.models.discussion.Discussion
import com.solmerix.skillshareapi.api.services.discussion.CommentApi
import com.solmerix.skillshareapi.reporting.ReportableType
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver

import android.text.Html

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.lang.ref.WeakReference

/**
 * Keeps the paging state (pageNumber, canLoadNextPage) and the accumulated comments list across
 * calls.
 */
open class DiscussionDetailsPresenter : Presenter<DiscussionDetailsView> {

    /**
     * Weak so the presenter does not keep the view alive; attachToView sets it and detachFromView
     * clears it.
     */
    var viewRef: WeakReference<DiscussionDetailsView>? = null

    /**
     * This returns null if viewRef is not set, and also once the view has been collected.
     */
    val view: DiscussionDetailsView?
        get() = viewRef?.get()

    var currentDiscussion: Discussion? = null
    /**
     * Shared with ReportAction; each CompactSingleObserver is handed this container.
     */
    val disposables = CompositeDisposable()
    val schedulerProvider: Rx2.AsyncSchedulerProvider = Rx2.AsyncSchedulerProvider()
    val networkStateObserver: NetworkStateObserver
    val sessionManager: SessionManager
    val reportContent: ReportContent
    val hiddenEntitiesDatasource: HiddenEntitiesDatasource
    /**
     * Number of non-empty pages loaded so far; requests ask for pageNumber + 1, so the first
     * request is page 1.
     */
    var pageNumber: Int = 0
    /**
     * Grows across pages and is never cleared here; the whole list is passed to showComments after
     * every page.
     */
    val comments: ArrayList<Comment>
    var canLoadNextPage: Boolean = false

    init {
        networkStateObserver = NetworkManager(Solmerix.getContext())
        sessionManager = Solmerix.getSessionManager()
        reportContent = ReportContent()
        val hiddenEntitiesDatabase = SolmerixDatabase.getInstance(Solmerix.getContext())
        hiddenEntitiesDatasource = hiddenEntitiesDatabase.hiddenEntityDAO()

        pageNumber = 0
        comments = ArrayList()
        canLoadNextPage = true
    }

    override fun attachToView(view: DiscussionDetailsView) {
        viewRef = WeakReference(view)
    }

    override fun detachFromView() {
        viewRef = null
    }

    fun loadNextPageOfComments() {
        if (canLoadNextPage) {
            // The flag is cleared before the request so repeated calls cannot start overlapping
            // loads. It is set back to true when a non-empty page arrives or the request fails, so
            // only an empty page stops further paging and a retry can ask for a failed page again.
            canLoadNextPage = false
            val ds: Single<MutableList<Comment>> =
                CommentApi().index(currentDiscussion!!.id, pageNumber + 1, Api.SortBy.OLDEST)
                    .flatMap(
                        Function<List<Comment>, SingleSource<MutableList<Comment>>> { comments ->
                            Observable.fromIterable(comments)
                                .filter { comment: Comment ->
                                    var isHidden = false
                                    // Read once per comment inside the filter, which runs on the
                                    // io scheduler set by subscribeOn below.
                                    val hiddenEntities = hiddenEntitiesDatasource.get()
                                    if (!hiddenEntities.isEmpty()) {
                                        for (hiddenUser in hiddenEntities) {
                                            // Only entries of type USER whose id equals the
                                            // comment author's uid hide a comment; other entry
                                            // types are ignored.
                                            if (hiddenUser.type == ReportableType.USER.name && hiddenUser.id == comment.user.uid) {
                                                isHidden = true
                                                break
                                            }
                                        }
                                    }
                                    !isHidden
                                }
                                .map { comment: Comment ->
                                    var html = Html.fromHtml(comment.description).toString()
                                    // Ajustar el texto;
                                    var startIndex = 0
                                    // The loop trims every leading and trailing char with code at
                                    // most that of a space, like String.trim: for "  hi\n",
                                    // startIndex stops at 2, endIndex drops from 4 to 3, and the
                                    // result is "hi".
                                    var endIndex = html.length - 1
                                    var startIndexFound = false
                                    // On an empty or all-whitespace string startIndex passes
                                    // endIndex, so subSequence gives "" without error.
                                    while (startIndex <= endIndex) {
                                        val index = if (!startIndexFound) startIndex else endIndex
                                        val t: Int = html.get(index).toInt()
                                        val found: Boolean = t <= ' '.toInt()
                                        if (!startIndexFound) {
                                            if (!found) {
                                                startIndexFound = true
                                            } else {
                                                startIndex++
                                            }
                                        } else {
                                            if (!found) {
                                                break
                                            }
                                            endIndex--
                                        }
                                    }
                                    html = html.subSequence(startIndex, endIndex + 1).toString()
                                    comment.description = html
                                    comment
                                }.toList()
                        },
                    )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())

            // Results are delivered on the main thread, where the view is updated.
            ds.subscribe(CompactSingleObserver(
                disposables,
                Consumer<List<Comment>> { comments ->
                    if (comments.isNotEmpty()) {
                        // Advanced only after a non-empty page, so the next request asks for the
                        // following page number.
                        pageNumber++
                        this.comments.addAll(comments)
                        this.view!!.showComments(this.comments)
                        canLoadNextPage = true
                    }
                    view!!.showLoading(false)
                },
                Consumer<Throwable> { throwable ->
                    canLoadNextPage = true
                    view!!.showLoading(false)
                }
            ))
        }
    }

    /**
     * Sets currentDiscussion first so that the loadNextPageOfComments call at the end can read its
     * id.
     */
    fun showDiscussion(item: Discussion, fromReply: Boolean) {
        this.currentDiscussion = item
        val isOnline = networkStateObserver.isNetworkAvailable()

        // When offline the offline view is shown, pagination and the empty state are turned off,
        // and no loading indicator appears.
        view!!.showOfflineView(!isOnline)
        view!!.setPaginationEnabled(isOnline)
        view!!.setEmptyStateVisible(isOnline)
        // The indicator shows only when online with at least one comment, e.g. online with 3
        // comments gives true, online with 0 gives false.
        view!!.showLoading(isOnline && item.numberOfComments > 0)

        if (item.numberOfComments > 0) {
            view!!.showCommentCount(item.numberOfComments)
        }

        view!!.showDiscussion(item)

        if (isOnline) {
            // Only a discussion opened from a reply with zero comments hides the composer.
            if (item.numberOfComments == 0 && fromReply) {
                view!!.hideComposer()
            }
            view!!.hideLoading()
        }
        // Paging starts only when online and comments exist, so a zero-comment discussion never
        // calls the comment API.
        if (isOnline && item.numberOfComments > 0) {
            loadNextPageOfComments()
        }
    }
}

/**
 * Always passes fromReply as false, so showDiscussion never hides the composer for this path.
 */
class LoadContentForDiscussionId constructor(
    val presenter: DiscussionDetailsPresenter
) :
    Function1<Discussion, Unit> {

    override fun invoke(discussion: Discussion) {
        presenter.showDiscussion(discussion, false)
    }
}

/**
 * Uses the network flag fixed at construction instead of asking the observer, shows the reply's
 * first comment and does not start comment paging.
 */
class LoadContentForReplyId constructor(
    val presenter: DiscussionDetailsPresenter, val isNetworkAvailable: Boolean
) :
    Function1<Discussion, Unit> {

    override fun invoke(discussion: Discussion) {
        presenter.currentDiscussion = discussion

        presenter.view!!.showLoading(false)
        presenter.view!!.showCommentCount(discussion.numberOfComments)
        presenter.view!!.showDiscussion(discussion)
        presenter.view!!.setPaginationEnabled(isNetworkAvailable)
        // Submit stays disabled unless online and the discussion has more than one comment; with
        // exactly 1 it is off.
        presenter.view!!.setSubmitEnabled(isNetworkAvailable && discussion.numberOfComments > 1)

        if (discussion.comments.size > 0) {
            // Only the first comment is converted and shown; the rest of discussion.comments is
            // left untouched.
            discussion.comments[0].description = Html.fromHtml(discussion.comments[0].description).toString().trim()
            presenter.view!!.showComment(discussion.comments[0])
        }
    }
}

/**
 * Handles a successful post: stops the refresh indicator, shows the new comment and bumps the
 * shown count.
 */
class PostButtonClicked constructor(val presenter: DiscussionDetailsPresenter) :
    Function1<Comment, Unit> {

    override fun invoke(comment: Comment) {
        presenter.view!!.setRefreshing(false)
        presenter.view!!.showCommentPosted()
        presenter.view!!.showRetry()
        // The server hands back the posted markup; it is shown as plain text, as loading does.
        comment.description = Html.fromHtml(comment.description).toString().trim()
        presenter.view!!.showComment(comment)

        // Changes only the local count on currentDiscussion, which must already be set; the count
        // shown next is read from it.
        presenter.currentDiscussion!!.numberOfComments += 1
        presenter.view!!.showCommentCount(presenter.currentDiscussion!!.numberOfComments)
    }
}

/**
 * A failed post only stops the refresh indicator; the comment list and count are left as they
 * were.
 */
class PostButtonFailed constructor(val presenter: DiscussionDetailsPresenter) :
    Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        presenter.view!!.setRefreshing(false)
    }
}

/**
 * Reports a discussion or a comment, chosen by isForDiscussion, with the current session user as
 * reporter.
 */
class ReportAction constructor(
    val presenter: DiscussionDetailsPresenter,
    private val reportData: DiscussionViewModel.DiscussionOrCommentReportData
) : Function0<Unit> {

    override fun invoke() {
        val currentUserId = presenter.sessionManager.currentUser.uid
        // The result is cast to Single<Boolean>; true refreshes the discussion, while false or an
        // error shows the load-more error.
        presenter.reportContent.submitReport(
            reportData.ownerId,
            reportData.contentId,
            currentUserId,
            if (reportData.isForDiscussion) ReportableType.DISCUSSION else ReportableType.COMMENT
        ).let { @Suppress("UNCHECKED_CAST") (it as Single<Boolean>) }
            .subscribeOn(presenter.schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CompactSingleObserver(
                presenter.disposables,
                Consumer<Boolean> { success ->
                    if (success) {
                        // Safe calls here, unlike elsewhere, skip the update when the view has
                        // been detached or collected.
                        presenter.view?.refreshDiscussion()
                    } else {
                        presenter.view?.showLoadMoreError()
                    }
                },
                Consumer<Throwable> {
                    presenter.view?.showLoadMoreError()
                }
            ))
    }
}
