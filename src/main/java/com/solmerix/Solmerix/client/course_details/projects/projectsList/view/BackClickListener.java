/*
 * A toolbar navigation click handler that forwards to the projects list activity's onBackPressed,
 * so the back icon behaves like the back key.
 */
package com.solmerix.Solmerix.client.course_details.projects.projectsList.view;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final ProjectsListActivity activity;

    public BackClickListener(ProjectsListActivity projectsListActivity) {
        this.activity = projectsListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
