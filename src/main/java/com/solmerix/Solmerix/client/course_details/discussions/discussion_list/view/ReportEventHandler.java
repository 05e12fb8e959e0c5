/*
 * Turns a report event from the view model into UI on the fragment: a report form for Report, and
 * a toast for too many reports, a failed report or a submitted one. Other event types do nothing,
 * and the Unit return only satisfies Function1.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import android.content.Context;

import com.solmerix.Solmerix.client.report.ReportViewEvent;
import com.solmerix.Solmerix.client.report.ReportViewLogic;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReportEventHandler implements Function1 {
    public final DiscussionsFragment fragment;

    public ReportEventHandler(DiscussionsFragment discussionsFragment) {
        this.fragment = discussionsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ReportViewEvent reportViewEvent = (ReportViewEvent) obj;
        ReportViewLogic reportViewLogic = this.fragment.reportViewLogic;
        if (reportViewEvent instanceof ReportViewEvent.Report) {
            // requireContext throws IllegalStateException if the fragment is not attached to a
            // context.
            Context context = this.fragment.requireContext();
            // Submitting the form goes through SubmitReportAction, built around the same fragment.
            reportViewLogic.showReportForm(context, new SubmitReportAction(this.fragment));
        } else if (reportViewEvent instanceof ReportViewEvent.TooManyReports) {
            reportViewLogic.showMaxReportsExceededToast(this.fragment.requireContext());
        } else if (reportViewEvent instanceof ReportViewEvent.ReportFailed) {
            reportViewLogic.showReportFailureToast(this.fragment.requireContext());
        } else if (reportViewEvent instanceof ReportViewEvent.ReportSubmitted) {
            reportViewLogic.showReportSuccessToast(this.fragment.requireContext());
        }
        return Unit.INSTANCE;
    }
}
