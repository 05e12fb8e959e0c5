/*
 * Routes events from the discussion list and its post bar to the fragment and its view model,
 * picking the behaviour by the kind number passed to the constructor. The fragment registers one
 * instance per event: kind 0 for a submitted comment, 1 for a reply click, 2 for a discussion
 * click, 3 for a report click and 4 for an avatar click. onResult casts its value to the type that
 * its kind expects. Posting and reporting only change view-model state, while opening a discussion
 * or a profile first notifies the hosting activity through the fragment's eventSubject, which must
 * already be set.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view

import android.content.Context
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.client.report.ReportViewEvent
import com.solmerix.Solmerix.core_library.usecase.post.PostDiscussionTopic
import com.solmerix.Solmerix.util.application.Callback
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.discussion.Discussion
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillsharecore.utils.StringUtil
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver

class DiscussionEventCallback(
    val fragment: DiscussionsFragment,
    val kind: Int
) : Callback<Any> {
    /**
     * The value's runtime type must match the kind, so a value of the wrong type throws
     * ClassCastException at the cast.
     */
    override fun onResult(value: Any) {
        when (kind) {
            0 -> {
                val commentText = value as String
                val viewModel = fragment.viewModel
                val schedulerProvider = viewModel.schedulerProvider
                // Nothing is posted while offline or before course data has loaded; the list
                // switches to the OFFLINE state instead.
                if(viewModel.networkStateObserver.isConnected() && viewModel.courseData != null) {
                    val topic = PostDiscussionTopic(commentText)
                    val course: Course = viewModel.getCourse()
                    // The normalized text is asserted non-null, so a null result from normalize
                    // throws here.
                    topic.topic = StringUtil.normalize(topic.topic)!!
                    topic.body = "ParentClasses"
                    topic.topicId = course.id
                    topic.status = "General"
                    val currentUser: User = viewModel.sessionManager.currentUser
                    // Checks the fields just assigned; a course whose id is -1, for example, makes
                    // topicId -1 and throws.
                    if (topic.topicId == -1 || topic.body == null || topic.status == "unset") {
                        throw IllegalStateException("you must make sure to call inCourse")
                    }
                    // The request is built from the topic's fields and the current user's
                    // username, then handed to the view model.
                    viewModel.postDiscussion(topic.discussionApi.create(
                        topic.body,
                        topic.topicId,
                        topic.status,
                        currentUser.username,
                        topic.topic
                    ))
                } else {
                    viewModel.viewState.value = DiscussionsFragment.ViewState.OFFLINE
                }
            }
            1 -> {
                val clickedDiscussion = value as Discussion
                // A reply click opens the discussion with the reply bar focused.
                fragment.openDiscussion(clickedDiscussion, true)
            }
            2 -> {
                val clickedDiscussion = value as Discussion
                // A plain click opens the same screen without focusing the reply bar.
                fragment.openDiscussion(clickedDiscussion, false)
            }
            3 -> {
                val reportData = value as DiscussionViewModel.DiscussionOrCommentReportData
                val viewModel = fragment.viewModel
                val reportEvent = viewModel.reportEvent
                // When canReport is false, the user is told there are too many reports and nothing
                // is stored. Otherwise the data goes into pendingReportData, which
                // SubmitReportAction reads later.
                if (!viewModel.reportContent.canReport()) {
                    reportEvent.value = Event(ReportViewEvent.TooManyReports)
                } else {
                    viewModel.pendingReportData = reportData
                    reportEvent.value = Event(ReportViewEvent.Report)
                }
            }
            else -> {
                // Any other kind, 4 as registered, treats the value as a User and opens that
                // user's profile. The fragment's context is asserted non-null, so this throws if
                // the fragment has no context.
                val user = value as User
                fragment.eventSubject!!.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
                val context: Context? = fragment.context
                fragment.startActivity(
                    ProfileActivity.createIntent(
                        ProfileActivity.LaunchedVia.COURSE_DISCUSSIONS.value,
                        context!!, user.username.toString()
                    )
                )
            }
        }
    }
}
