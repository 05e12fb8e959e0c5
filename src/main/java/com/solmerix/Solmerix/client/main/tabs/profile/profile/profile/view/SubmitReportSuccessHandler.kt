/*
 * Maps the report call's Boolean result to a view event: true posts ReportSubmitted and false
 * posts ReportFailed, each wrapped in Event and posted to reportEvents.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.report.ReportViewEvent

internal class SubmitReportSuccessHandler (private val model: OuterProfileViewModel) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            model.reportEvents.postValue(Event(ReportViewEvent.ReportSubmitted))
        }
        else model.reportEvents.postValue(Event(ReportViewEvent.ReportFailed))
    }
}
