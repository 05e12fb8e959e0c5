/*
 * Routes one result callback to one of four actions chosen by an integer code. Code 0 shows a
 * report form or closes the dialog, 1 posts a new comment, 2 opens an author profile, and any
 * other code forwards a user to the comments adapter's header listener. For codes 0 to 2 the
 * target is cast to the presenter, and otherwise to the adapter, so a mismatched pair fails with a
 * ClassCastException. Posting runs on the presenter's io scheduler and delivers on the Android
 * main thread. Success and failure go to function wrappers coded 4 and 5, and the subscription is
 * added to the presenter's disposables.
 */
package com.solmerix.Solmerix.client.discussion_details

import com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view.DiscussionViewModel
import com.solmerix.Solmerix.util.application.Callback
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.api.services.discussion.CommentApi
import com.solmerix.skillsharecore.utils.StringUtil
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Callback shared by the discussion details screen; [type] selects which action runs on [target].
 */
class DiscussionDetailsCallback(val target: Any, val type: Int) : Callback<Any> {
    override fun onResult(param: Any?) {
        when (type) {
            0 -> {
                val sender = target as DiscussionDetailsPresenter
                val reportData = param as DiscussionViewModel.DiscussionOrCommentReportData
                // The report form appears only when reportContent allows reporting; otherwise the
                // open dialog is dismissed.
                if (sender.reportContent.canReport()) sender.view?.showReportForm(
                    ReportAction(
                        sender,
                        reportData
                    )
                ) else sender.view?.dismissDialog()
            }
            1 -> {
                val sender = target as DiscussionDetailsPresenter
                sender.view!!.apply {
                    // Refreshing turns on only when connected; when offline it is switched off and
                    // no request is sent.
                    setRefreshing(sender.networkStateObserver.isConnected())
                    if (sender.networkStateObserver.isConnected()) {
                        val currentUser = sender.sessionManager.currentUser
                        // param must be the comment text String, and currentDiscussion must be
                        // set, or the cast or the !! throws.
                        CommentApi().create(
                        StringUtil.toHtmlParagraphs(param as String),
                        sender.currentDiscussion!!.id,
                        "Discussion",
                        currentUser?.username ?: -1
                    )
                        .subscribeOn(sender.schedulerProvider.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            CompactSingleObserver(
                                sender.disposables,
                                DiscussionDetailsFunctionWrapper(
                                    PostButtonClicked(sender),
                                    4
                                ),
                                DiscussionDetailsFunctionWrapper(PostButtonFailed(sender), 5)
                            )
                        )
                    }
                }
            }
            2 -> {
                val sender = target as DiscussionDetailsPresenter
                // param must be a User, and the view is asserted non-null.
                sender.view!!.showAuthorProfile(param as User)
            }
            else -> {
                (this.target as CommentsRecyclerViewAdapter).headerListener?.onResult(param as User)
            }
        }
    }
}
