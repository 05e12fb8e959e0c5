/*
 * Turns a fetched vote list into a CombinedProjectsData of the owning activity, paired with the
 * project list captured at construction. As the map step of loadVotes, it makes the projects and
 * their votes reach the result consumer together.
 */
package com.solmerix.Solmerix.client.course_details.projects.projectsList.view;

import io.reactivex.functions.Function;

import java.util.List;

public final class CombinedProjectsMapper implements Function {
    public final ProjectsListActivity activity;
    public final List projects;

    public CombinedProjectsMapper(ProjectsListActivity projectsListActivity, List projects) {
        this.activity = projectsListActivity;
        this.projects = projects;
    }

    @Override
    public Object apply(Object obj) {
        List votes = (List) obj;
        ProjectsListActivity.CombinedProjectsData combinedProjectsData = this.activity.new CombinedProjectsData();
        combinedProjectsData.projects = this.projects;
        combinedProjectsData.votes = votes;
        return combinedProjectsData;
    }
}
