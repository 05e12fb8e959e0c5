/*
 * Gates and sends content reports: canReport checks the daily count kept in the reporting API's
 * shared preferences, and submitReport flags content through the same ReportingApi.
 */
package com.solmerix.Solmerix.core_library.usecase.report

import com.solmerix.Solmerix.core_library.data_source.appsettings.global.SharedPrefsReportCountDatasource
import com.solmerix.skillshareapi.reporting.ReportableType
import com.solmerix.skillshareapi.reporting.ReportingApi
import io.reactivex.Single

class ReportContent {
    val reportingApi = ReportingApi(SharedPrefsReportCountDatasource())

    fun canReport(): Boolean {
        val datasource = reportingApi.reportCountDatasource
        val time = SharedPrefsReportCountDatasource.startOfDay().time
        val preferences = datasource.sharedPreferences
        // The stored count only applies while the last report is not older than the reference time.
        val count = if (time > preferences.getLong("ss_last_report_date_millis", 0L)) {
            0
        } else {
            preferences.getInt("ss_daily_report_count", 0)
        }
        // The limit is ten, so a stored count of 9 allows a report and 10 blocks it until the last
        // report date is older than the reference time.
        return count < 10
    }

    fun submitReport(
        contentOwnerId: String,
        contentId: String,
        reporterId: String,
        type: ReportableType?
    ): Single<*> {
        // type must be non-null, and only contentId and type are passed to the API.
        return reportingApi.flagContent(contentId, type!!)
    }
}
