/*
 * Turns any error from submitting a report into ReportFailed, the same event a false result
 * produces.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.report.ReportViewEvent

internal class SubmitReportFailureHandler (private val model: OuterProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.reportEvents.postValue(Event(ReportViewEvent.ReportFailed))
    }
}
