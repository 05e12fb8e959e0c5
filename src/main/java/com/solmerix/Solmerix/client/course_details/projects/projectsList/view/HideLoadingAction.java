/*
 * Hides the activity's loading indicator; loadNextPage attaches it as a terminate hook on the page
 * request.
 */
package com.solmerix.Solmerix.client.course_details.projects.projectsList.view;

import android.view.View;

import io.reactivex.functions.Action;

public final class HideLoadingAction implements Action {
    public final ProjectsListActivity activity;

    public HideLoadingAction(ProjectsListActivity projectsListActivity) {
        this.activity = projectsListActivity;
    }

    @Override
    public void run() {
        // Runs on both success and error.
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
