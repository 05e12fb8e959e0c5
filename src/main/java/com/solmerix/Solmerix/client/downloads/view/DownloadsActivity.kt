/*
 * Lists downloaded classes for the presenter: onCreate finds the views, installs the adapter and
 * only then attaches the presenter, whose callbacks set the spinner, empty message and list. The
 * adapter binds each row's title, teacher and state label; the remove button asks the presenter to
 * delete that class, and a row tap opens its course details. The upgrade button shows only when
 * the current user is not a member. onDestroy detaches the presenter, dropping its subscriptions
 * and view reference.
 */
package com.solmerix.Solmerix.client.downloads.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.downloads.DownloadsClickListener
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.downloads.presenter.CourseDownloadViewModel
import com.solmerix.Solmerix.client.downloads.presenter.CourseDownloadViewModel.DownloadViewState
import com.solmerix.Solmerix.client.downloads.presenter.DownloadsPresenter

/**
 * The downloads list (the avatar tab's Downloads row, and settings): each downloaded class with
 * its state and a remove button; a row opens its class. Non-members get the upgrade button
 * (downloads are for members).
 */
class DownloadsActivity : AppCompatActivity(), DownloadView {

    val presenter = DownloadsPresenter()
    val adapter = Adapter()
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: TextView
    lateinit var progressView: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloads)
        // Each of these ids must exist in activity_downloads; a missing one throws here.
        recyclerView = findViewById(R.id.downloads_list)!!
        emptyView = findViewById(R.id.downloads_empty)!!
        progressView = findViewById(R.id.downloads_progress)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.downloads_back)!!.setOnClickListener(DownloadsClickListener(this, 0))
        val upgrade = findViewById<View>(R.id.downloads_upgrade)!!
        upgrade.setOnClickListener(DownloadsClickListener(this, 1))
        // Visibility is set once at creation from the session's current user; a later change of
        // membership does not update it.
        upgrade.visibility = if (Solmerix.getSessionManager().currentUser.isMember) View.GONE else View.VISIBLE
        // This comes last on purpose: attachToView calls showLoading straight away, which reads
        // progressView, so attaching before the lateinit views are set would throw.
        presenter.attachToView(this)
    }

    override fun onDestroy() {
        // Detaching first disposes pending loads and the update stream, so no result reaches this
        // activity after it is destroyed.
        presenter.detachFromView()
        super.onDestroy()
    }

    override fun showLoading(loading: Boolean) {
        progressView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showEmptyState(empty: Boolean) {
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /**
     * This screen has no filter controls, so the presenter's request is ignored.
     */
    override fun showFilters(visible: Boolean) = Unit

    override fun showDownloads(downloads: List<CourseDownloadViewModel>) {
        // The presenter clears and refills its own list in place on each load, so the adapter
        // keeps a copy; otherwise its items would change before notifyDataSetChanged runs.
        adapter.items = ArrayList(downloads)
        adapter.notifyDataSetChanged()
    }

    inner class Adapter : RecyclerView.Adapter<RowHolder>() {
        var items: List<CourseDownloadViewModel> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.downloads_row, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val item = items[position]
            holder.title.text = item.title
            holder.subtitle.text = item.teacherName
            holder.state.text = getString(stateLabel(item.downloadState))
            // The presenter deletes by sku and then reloads, which brings the new list back
            // through showDownloads.
            holder.remove.setOnClickListener { presenter.delete(item.sku) }
            // the row opens its class, which plays the downloaded lessons from their files
            holder.itemView.setOnClickListener {
                // Launched via DOWNLOADS with the class title, and started from the row's own
                // context.
                it.context.startActivity(CourseDetailsActivity.getLaunchIntent(
                    it.context, item.sku, CourseDetailsActivity.LaunchedVia.DOWNLOADS, item.title, null))
            }
        }
    }

    /** A class's download state in words: the labels the lessons tab's offline switch shows. */
    private fun stateLabel(state: DownloadViewState) = when (state) {
        // The when is an expression over every DownloadViewState, so adding a state fails to
        // compile until it gets a label here.
        DownloadViewState.COMPLETE -> R.string.lessons_tab_download_toggle_label_download_successful
        DownloadViewState.PAUSED -> R.string.lessons_tab_download_toggle_label_download_paused
        DownloadViewState.WAITING_FOR_WIFI -> R.string.lessons_tab_download_toggle_label_download_waiting_for_wifi
        DownloadViewState.WAITING_FOR_NETWORK -> R.string.lessons_tab_download_toggle_label_download_waiting_for_network
        DownloadViewState.QUEUED -> R.string.lessons_tab_download_toggle_label_download_queued
        DownloadViewState.DOWNLOADING -> R.string.lessons_tab_download_toggle_label_download_in_progress
        DownloadViewState.FAILED -> R.string.lessons_tab_download_toggle_label_download_failed
        DownloadViewState.PARTIALLY_FAILED -> R.string.lessons_tab_download_toggle_label_download_partially_failed
        DownloadViewState.NOT_DOWNLOADING -> R.string.lessons_tab_download_toggle_label_not_downloaded
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each id must exist in downloads_row; a missing one throws when the holder is created.
         */
        val title: TextView = view.findViewById(R.id.downloads_row_title)!!
        val subtitle: TextView = view.findViewById(R.id.downloads_row_subtitle)!!
        val state: TextView = view.findViewById(R.id.downloads_row_state)!!
        val remove: View = view.findViewById(R.id.downloads_row_remove)!!
    }
}
