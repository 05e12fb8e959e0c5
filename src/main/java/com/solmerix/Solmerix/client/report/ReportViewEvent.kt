/*
 * Events for the report content screen, covering report requests and their outcomes.
 */
package com.solmerix.Solmerix.client.report

sealed class ReportViewEvent {
    object Report : ReportViewEvent()
    object ReportSubmitted : ReportViewEvent()
    object TooManyReports : ReportViewEvent()
    object ReportFailed : ReportViewEvent()
}
