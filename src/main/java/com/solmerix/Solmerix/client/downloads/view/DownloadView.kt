/*
 * Screen callbacks the presenter uses to toggle the spinner, the empty message and the filters,
 * and to replace the shown list.
 */
package com.solmerix.Solmerix.client.downloads.view

import com.solmerix.Solmerix.client.downloads.presenter.CourseDownloadViewModel

/**
 * The downloads list screen as [com.solmerix.Solmerix.client.downloads.presenter.DownloadsPresenter]
 * drives it.
 */
interface DownloadView {

    fun showLoading(loading: Boolean)

    fun showEmptyState(empty: Boolean)

    fun showFilters(visible: Boolean)

    fun showDownloads(downloads: List<CourseDownloadViewModel>)
}
