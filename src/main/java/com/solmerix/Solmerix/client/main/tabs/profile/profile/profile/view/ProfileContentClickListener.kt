/*
 * Turns taps on the profile tab into screens. onItemClick casts the tapped item according to kind
 * and starts class details or project details from the tapped view's context. onRetry asks the
 * fragment's view model to load the same profile again.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import android.view.View
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.project.ProjectDetailActivity
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.project.Project

/**
 * The profile tab's clicks. kind 0: a taught class opens its class details; 1: the offline view's
 * retry loads the profile again; 2: a project opens its details.
 */
class ProfileContentClickListener<T>(private val fragment: ProfileContentFragment, private val kind: Int) :
    OnItemClickListener<T>, OfflineView.OnRetryListener {

    override fun onItemClick(view: View, item: T) {
        val context = view.context
        // kind 0 reads the item as a Course; every other kind reads it as a Project.
        if (kind == 0) {
            val course = item as Course
            // Both screens are told they were opened from a user profile, and the class title goes
            // along with its sku.
            context.startActivity(CourseDetailsActivity.getLaunchIntent(context, course.sku,
                CourseDetailsActivity.LaunchedVia.USER_PROFILE, course.title, null))
        } else {
            val project = item as Project
            context.startActivity(ProjectDetailActivity.getLaunchIntent(context, project.id, project.coverFull,
                project.title, ProjectDetailActivity.LaunchedVia.USER_PROFILE))
        }
    }

    override fun onRetry() {
        // Nothing is reloaded while the view model's userId is null.
        fragment.viewModel.userId?.let { fragment.viewModel.loadProfile(it) }
    }
}
