package com.solmerix.Solmerix.client.course_details.projects.projects.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.solmerix.Solmerix.client.course_details.projects.projects.presenter.ProjectsViewModel

/**
 * The class's resource files on the Projects tab, one row each ("name (size)"); tapping a row
 * runs the resource's onClick, which asks for the download.
 */
class ProjectResourcesView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setResources(resources: List<ProjectsViewModel.CourseResource>) {
        removeAllViews()
        for (resource in resources) {
            addView(TextView(context).apply {
                text = "${resource.name} (${resource.size})"
                setPadding(0, 16, 0, 16)
                setOnClickListener { resource.onClick() }
            })
        }
    }
}
