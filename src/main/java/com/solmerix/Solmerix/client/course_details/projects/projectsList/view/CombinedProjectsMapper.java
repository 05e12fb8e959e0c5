package com.solmerix.Solmerix.client.course_details.projects.projectsList.view;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Pairs the fetched vote list with the project list it was requested for.
 */
public final class CombinedProjectsMapper implements Function {
    public final ProjectsListActivity activity;
    public final List projects;

    public CombinedProjectsMapper(ProjectsListActivity projectsListActivity, List list) {
        this.activity = projectsListActivity;
        this.projects = list;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        ProjectsListActivity projectsListActivity = this.activity;
        // CombinedProjectsData is an inner class, so it needs the activity instance to be created.
        ProjectsListActivity.CombinedProjectsData combinedProjectsData = projectsListActivity.new CombinedProjectsData();
        combinedProjectsData.projects = this.projects;
        combinedProjectsData.votes = list;
        return combinedProjectsData;
    }
}
