/*
 * Serves as a ProjectsFragment's activity-result and retry callback. A true Boolean result starts
 * the resource download through the fragment's view model. A false result shows a long snackbar
 * with a red background instead. A retry from the offline view emits ReloadClicked to the tab
 * events, then reloads the featured projects.
 */
package com.solmerix.Solmerix.client.course_details.projects.projects.view

import android.content.res.ColorStateList
import android.view.View

import androidx.activity.result.ActivityResultCallback

import com.google.android.material.snackbar.Snackbar
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.util.classextensions.getThemeColor

class ProjectsFragmentCallback(val fragment: ProjectsFragment): ActivityResultCallback<Boolean>, OfflineView.OnRetryListener {
    override fun onActivityResult(result: Boolean) {
        if (result) {
            fragment.viewModel.downloadResource()
        }
        else
        {
            // requireActivity throws if the fragment is detached, and the snackbar is anchored to
            // the activity's content root.
            val snackbar: Snackbar = Snackbar.make(
                fragment.requireActivity().findViewById<View>(android.R.id.content)!!,
                R.string.projects_tab_message_resource_download_error,
                Snackbar.LENGTH_LONG)
            // The red comes from a theme attribute and is wrapped in a ColorStateList, since
            // backgroundTintList takes a state list.
            val errorColor = ColorStateList
                .valueOf(fragment.requireContext().getThemeColor(R.attr.themeColorRed))
            snackbar.view.backgroundTintList = errorColor
            snackbar.show()
        }}

    override fun onRetry() {
        // With no tab events stream, no event is sent, but the reload below still runs.
        fragment.tabEvents?.onNext(CourseDetailsActivity.TabEvent.ReloadClicked)
        fragment.viewModel.loadFeaturedProjects()
    }

}
