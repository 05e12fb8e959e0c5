/*
 * A filter that drops a project whose author uid matches a hidden entity of user type and keeps
 * all others. Each drop increments the activity's hiddenCount, which the result consumer subtracts
 * from the page size to decide whether more pages remain.
 */
package com.solmerix.Solmerix.client.course_details.projects.projectsList.view;

import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.skillshareapi.api.models.project.Project;
import com.solmerix.skillshareapi.reporting.ReportableType;

import io.reactivex.functions.Predicate;

import java.util.List;

public final class HiddenAuthorPredicate implements Predicate {
    public final ProjectsListActivity activity;
    public final List hiddenEntities;

    @Override
    public boolean test(Object obj) {
        Project project = (Project) obj;
        for (HiddenEntity hiddenEntity : (List<HiddenEntity>) this.hiddenEntities) {
            // Both the id and the type must match, so a hidden entity of another type with the
            // same id does not hide the project.
            if (project.getAuthor().uid.equals(hiddenEntity.entityId) && hiddenEntity.entityType.equals(ReportableType.USER.name())) {
                this.activity.hiddenCount++;
                return false;
            }
        }
        return true;
    }

    public HiddenAuthorPredicate(ProjectsListActivity projectsListActivity, List hiddenEntities) {
        this.activity = projectsListActivity;
        this.hiddenEntities = hiddenEntities;
    }
}
