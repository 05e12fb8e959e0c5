/*
 * Feeds a DownloadView from the course download service: attachToView stores a weak view
 * reference, shows the spinner, loads once and then reloads on every CourseDownloadState event.
 * Each load maps the service's courses to view models off the main thread and hands them to show
 * on the main thread, which tracks the page view once and replaces the held list. Every
 * subscription goes into one CompositeDisposable, so detachFromView cancels loads, deletes and the
 * event stream together. A failed load shows an empty list; failures of the event stream and of
 * deletes are dropped.
 */
package com.solmerix.Solmerix.client.downloads.presenter

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService
import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.Solmerix.client.downloads.view.DownloadView
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewDownloadsPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Loads the downloaded classes from the course download service into a [DownloadView], reloads
 * them when a class's download state changes, and removes one on request.
 */
class DownloadsPresenter(
    private val downloadService: CourseDownloadService = Solmerix.getCourseDownloadManager()
) {
    val downloads = ArrayList<CourseDownloadViewModel>()
    val filterRows = ArrayList<String>()
    var hasTrackedPageView = false
    /**
     * A weak reference, so the presenter does not keep the screen from being collected; view reads
     * null after that or after detach.
     */
    var viewReference: WeakReference<DownloadView>? = null
    val view: DownloadView?
        get() = viewReference?.get()
    private val disposables = CompositeDisposable()

    fun attachToView(view: DownloadView) {
        viewReference = WeakReference(view)
        view.showFilters(false)
        view.showLoading(true)
        load()
        // Only course download state changes cause a reload; other update events are filtered out
        // by type.
        disposables.add(
            downloadService.getDownloadUpdateEventObservable()
                .ofType(DownloadUpdateEvent.CourseDownloadState::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ load() }, { })
        )
    }

    fun detachFromView() {
        // clear disposes every subscription but leaves the container usable, so attaching again
        // still works.
        disposables.clear()
        viewReference = null
    }

    fun load() {
        // Runs the query on the io scheduler; a failure is shown as an empty list, which also
        // counts for the one-time page view.
        disposables.add(
            downloadService.getAllCourseDownloads()
                .map { courses -> courses.map { CourseDownloadViewModel(it) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ show(it) }, { show(emptyList()) })
        )
    }

    /** Removes a class's downloaded lessons; the list reloads from the change event. */
    fun delete(sku: Int) {
        // On success the list is loaded again; a failure leaves the shown list unchanged.
        disposables.add(
            downloadService.delete(sku.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ load() }, { })
        )
    }

    private fun show(list: List<CourseDownloadViewModel>) {
        // The page view is tracked once per presenter, counting only completed downloads.
        if (!hasTrackedPageView) {
            // For example, three classes of which two are COMPLETE send download_count 2.
            val completedCount = list.count { it.downloadState == CourseDownloadViewModel.DownloadViewState.COMPLETE }
            MixpanelTracker.track(ViewDownloadsPage("Viewed-ClassDownloadList", hashMapOf("download_count" to completedCount)))
            hasTrackedPageView = true
        }
        // The list is replaced in place, so anyone holding this same instance sees the new
        // contents.
        downloads.clear()
        downloads.addAll(list)
        // When the view is gone the data is still stored, but nothing is drawn.
        view?.let {
            it.showLoading(false)
            it.showEmptyState(list.isEmpty())
            it.showDownloads(downloads)
        }
    }
}
