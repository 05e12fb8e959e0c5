/*
 * Supplies the two flatMap steps of a page request, chosen by mode. Mode 0 filters the fetched
 * projects through HiddenAuthorPredicate, using the hidden entities read from the DAO. Any other
 * mode loads votes for the remaining projects through the activity.
 */
package com.solmerix.Solmerix.client.course_details.projects.projectsList.view;

import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntityDAO_Impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public final class ProjectsFetchFunction implements Function {
    // 0: drop projects by hidden authors, otherwise load their votes
    public final int mode;
    public final ProjectsListActivity activity;

    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                // hiddenCount is reset for each page, so the count the result consumer uses covers
                // only this page's filtered projects.
                this.activity.hiddenCount = ProjectsListActivity.DEFAULT_VALUE;
                return Observable.fromIterable((List) obj).filter(new HiddenAuthorPredicate(this.activity, ((HiddenEntityDAO_Impl) this.activity.hiddenEntityDao).get())).toList();
            default:
                return this.activity.loadVotes((List) obj);
        }
    }

    public ProjectsFetchFunction(ProjectsListActivity projectsListActivity, int mode) {
        this.mode = mode;
        this.activity = projectsListActivity;
    }
}
