/*
 * Models the rows of a search result list as view states, each with a diffKey that identifies the
 * row. A result row can be built directly from a search query result plus an optional download
 * service state. Its secondary constructor reshapes those inputs for display and collapses the
 * many service states into five download view states. A separate object row with a fixed key
 * covers the empty case.
 */
package com.solmerix.Solmerix.client.search

import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService
import com.solmerix.Solmerix.client.search.presenter.SearchDatasource
import com.solmerix.Solmerix.util.abbreviatedString

/**
 * diffKey is the identity of a row; result rows reuse their sku, so two results with the same sku
 * share a key.
 */
sealed class SearchRowViewState(
    val diffKey: String
) {
    data class ResultViewState(
        val sku: String,
        val image: String?,
        val title: String,
        val teacherFirstName: String,
        val teacherLastName: String,
        val durationSeconds: Int,
        val studentCount: String,
        val downloadState: DownloadViewState,
        val listener: () -> Unit
    ) : SearchRowViewState(
        diffKey = sku
    ) {
        /**
         * Copies the search fields one to one, except that the student count becomes an
         * abbreviated string and a possibly null service state is mapped to a view state.
         */
        constructor(
            searchItem: SearchDatasource.SearchQueryData.SearchQueryResult,
            downloadState: CourseDownloadService.CourseDownloadState?,
            listener: () -> Unit
        ) : this(
                sku = searchItem.sku,
                image = searchItem.imageUri,
                title = searchItem.title,
                teacherFirstName = searchItem.teacherFirstName,
                teacherLastName = searchItem.teacherLastName,
                durationSeconds = searchItem.durationInSeconds,
                studentCount = searchItem.studentCount.abbreviatedString(),
                downloadState = DownloadViewState.mapFromService(downloadState),
                listener = listener
            )
    }

    enum class DownloadViewState {
        COMPLETE,
        PENDING,
        DOWNLOADING,
        FAILED,
        NOT_DOWNLOADING;
        companion object {
            // Any other service state, including null, counts as not downloading
            fun mapFromService(
                serviceState: CourseDownloadService.CourseDownloadState?
            ): DownloadViewState = when (serviceState) {
                CourseDownloadService.CourseDownloadState.COMPLETE -> COMPLETE
                // The four service states that are neither transferring nor finished all show as
                // PENDING.
                CourseDownloadService.CourseDownloadState.PAUSED,
                CourseDownloadService.CourseDownloadState.WAITING_FOR_NETWORK,
                CourseDownloadService.CourseDownloadState.WAITING_FOR_WIFI,
                CourseDownloadService.CourseDownloadState.QUEUED -> PENDING
                CourseDownloadService.CourseDownloadState.DOWNLOADING -> DOWNLOADING
                // A partial failure is shown the same way as a full failure.
                CourseDownloadService.CourseDownloadState.PARTIALLY_FAILED,
                CourseDownloadService.CourseDownloadState.FAILED -> FAILED
                else -> NOT_DOWNLOADING
            }
        }
    }

    /**
     * The fixed key "-1" keeps this row distinct from result rows as long as no sku equals "-1".
     */
    object EmptyViewState : SearchRowViewState(diffKey = "-1")
}
