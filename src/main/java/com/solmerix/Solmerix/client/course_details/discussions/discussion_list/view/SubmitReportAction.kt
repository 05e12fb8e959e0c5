/*
 * Sends the report held in pendingReportData through the view model, with the current session user
 * as the reporter. isForDiscussion picks the reportable type, and when no data is pending, invoke
 * does nothing.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view

import com.solmerix.skillshareapi.reporting.ReportableType
import io.reactivex.Single

class SubmitReportAction(val fragment: DiscussionsFragment): () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val viewModel = fragment.viewModel
        val schedulerProvider = viewModel.schedulerProvider

        viewModel.pendingReportData?.let { data ->
            viewModel.submitReport(viewModel.reportContent.submitReport(
                data.ownerId,
                data.contentId,
                viewModel.sessionManager.currentUser.uid,
                if(data.isForDiscussion) ReportableType.DISCUSSION else ReportableType.COMMENT
            ) as Single<Boolean>)
        }
    }
}
