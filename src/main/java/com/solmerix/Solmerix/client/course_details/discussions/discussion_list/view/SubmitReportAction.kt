package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view

import com.solmerix.skillshareapi.reporting.ReportableType
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver

/**
 * Sends the report stored in pendingReportData. If nothing is pending it does nothing.
 */
class SubmitReportAction(val fragment: DiscussionsFragment): () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val schedulerProvider = viewModel.schedulerProvider

        // The current user's uid is sent as the reporter. isForDiscussion picks DISCUSSION,
        // otherwise COMMENT.
        viewModel.pendingReportData?.let { data ->
            viewModel.reportContent.submitReport(
                data.ownerId,
                data.contentId,
                viewModel.sessionManager.currentUser.uid,
                if(data.isForDiscussion) ReportableType.DISCUSSION else ReportableType.COMMENT
            )
                .g(schedulerProvider.io())
                .d(schedulerProvider.mainThread())
                .a(CompactSingleObserver(
                    viewModel.disposables,
                    Function1Wrapper(SubmitReportResultHandler(viewModel), 4),
                    Function1Wrapper(SubmitReportErrorHandler(viewModel), 5),
                ))
        }
    }
}
