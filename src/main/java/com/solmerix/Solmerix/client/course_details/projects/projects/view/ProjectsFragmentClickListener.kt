/*
 * Handles a ProjectsFragment's clicks by posting one wrapped event to its view model. Action 0
 * posts a request for the full project description. Any other action posts navigation to all
 * projects, with the course sku and project count.
 */
package com.solmerix.Solmerix.client.course_details.projects.projects.view

import android.view.View

import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.course_details.projects.projects.presenter.ProjectsViewModel

class ProjectsFragmentClickListener(val fragment: ProjectsFragment, val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            // The description, sku and count are read when the click happens, not when the
            // listener is built.
            0 -> fragment.viewModel.events.setValue(Event(ProjectsViewModel.ProjectsEvent.ShowFullProjectDescription(fragment.viewModel.projectDescription)))
            else -> fragment.viewModel.events.setValue(Event(ProjectsViewModel.ProjectsEvent.NavigateToAllProjects(fragment.viewModel.courseSku, fragment.viewModel.projectCount)))
        }
    }

}
