/*
 * A scroll-pagination callback that starts the next page load only while more pages remain.
 */
package com.solmerix.Solmerix.client.course_details.projects.projectsList.view;

import androidx.core.util.Consumer;

public final class PageLoadConsumer implements Consumer<Integer> {
    public final ProjectsListActivity activity;

    public PageLoadConsumer(ProjectsListActivity projectsListActivity) {
        this.activity = projectsListActivity;
    }

    @Override
    public void accept(Integer num) {
        if (this.activity.hasMore) {
            // hasMore is cleared before loading, so repeated scroll callbacks cannot start a
            // second request; ProjectsResultConsumer sets it again after the page arrives.
            this.activity.hasMore = false;
            this.activity.loadNextPage();
        }
    }
}
