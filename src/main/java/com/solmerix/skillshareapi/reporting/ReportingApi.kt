/*
 * Sends the flag-content GraphQL mutation for one piece of content and, when the response has no
 * errors, updates a daily report count kept in the datasource's shared preferences. The caller
 * gets a Single that emits true for an error-free response and false otherwise, and the counting
 * runs before that mapping in the same stream.
 */
package com.solmerix.skillshareapi.reporting

import com.solmerix.Solmerix.core_library.data_source.appsettings.global.SharedPrefsReportCountDatasource
import com.solmerix.skillshareapi.graphql.SolmerixApollo
import com.solmerix.skillshareapi.graphql.reporting.FlagContentMutation
import com.solmerix.skillshareapi.graphql.type.FlagContentInput
import com.solmerix.skillshareapi.graphql.type.FlagContentType
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLogger

import io.reactivex.Single

/**
 * Accessor for the reporting api methods.
 */
class ReportingApi(val reportCountDatasource: SharedPrefsReportCountDatasource) {

    private val apollo = SolmerixApollo.getInstance()
    private val logger: LogConsumer = SSLogger.getInstance()

    /**
     * Flags a piece of content and updates the daily report count.
     */
    fun flagContent(contentId: String, type: ReportableType): Single<Boolean> {
        val flagType = when (type) {
            ReportableType.USER -> FlagContentType.USER
            ReportableType.CLASS -> FlagContentType.CLASS
            ReportableType.PROJECT -> FlagContentType.PROJECT
            ReportableType.DISCUSSION -> FlagContentType.DISCUSSION
            ReportableType.COMMENT -> FlagContentType.COMMENT
            ReportableType.REVIEW -> FlagContentType.REVIEW
        }
        val flagInput = FlagContentInput(
            contentId = contentId,
            contentType = flagType
        )
        val flagMutation = FlagContentMutation(flagInput)
        return apollo.mutate(flagMutation).doOnNext {
            // A response with errors leaves the count untouched.
            if (it.hasErrors()) return@doOnNext
            // Reset the count on a new day, otherwise increment it
            val today = SharedPrefsReportCountDatasource.today().time
            val prefs = reportCountDatasource.sharedPreferences
            val reportCount = prefs.getInt("ss_daily_report_count", 0)
            // A stored date of 0 (nothing stored yet) or any value older than today starts a new
            // count at 1; otherwise the count grows by one, so 2 becomes 3.
            if (today > prefs.getLong("ss_last_report_date_millis", 0L)) {
                prefs.edit().putLong("ss_last_report_date_millis", today).apply()
                prefs.edit().putInt("ss_daily_report_count", 1).apply()
            } else {
                prefs.edit().putInt("ss_daily_report_count", reportCount + 1).apply()
            }
        }.map {
            // False when the response carries GraphQL errors; singleOrError then requires exactly
            // one emitted response.
            !it.hasErrors()
        }.singleOrError()
    }

}
