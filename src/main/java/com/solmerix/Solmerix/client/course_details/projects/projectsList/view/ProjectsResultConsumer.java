/*
 * Takes a CombinedProjectsData on the main thread, updates the activity's lists as mode selects,
 * and notifies the adapter.
 */
package com.solmerix.Solmerix.client.course_details.projects.projectsList.view;

import io.reactivex.functions.Consumer;

public final class ProjectsResultConsumer implements Consumer {
    // 0: refresh votes only, otherwise append a new page
    public final int mode;
    public final ProjectsListActivity activity;

    public ProjectsResultConsumer(ProjectsListActivity projectsListActivity, int mode) {
        this.mode = mode;
        this.activity = projectsListActivity;
    }

    @Override
    public void accept(Object obj) {
        ProjectsListActivity.CombinedProjectsData combinedProjectsData = (ProjectsListActivity.CombinedProjectsData) obj;
        switch (this.mode) {
            case 0:
                // Votes are replaced rather than appended, because this path refetched votes for
                // every shown project.
                this.activity.votes.clear();
                this.activity.votes.addAll(combinedProjectsData.votes);
                this.activity.adapter.notifyDataSetChanged();
                return;
            default:
                this.activity.projects.addAll(combinedProjectsData.projects);
                this.activity.votes.addAll(combinedProjectsData.votes);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.page++;
                // A page counts as full when kept plus hidden projects equal 10. For example, 10
                // fetched with 2 hidden keeps 8, and 8 == 10 - 2, so hasMore is true; 7 fetched
                // with none hidden gives 7 != 10, so loading stops.
                this.activity.hasMore = combinedProjectsData.projects.size() == 10 - this.activity.hiddenCount;
                return;
        }
    }
}
