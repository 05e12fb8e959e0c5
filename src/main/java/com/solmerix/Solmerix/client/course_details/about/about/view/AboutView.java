/*
 * Declares the calls a presenter uses to drive the course About screen without touching Android
 * views. Most rows (projects, reviews, students, related courses) get a matching set: show or hide
 * the row, show its empty view, set its title from a count, and set its content. The show…For…
 * methods and showCourseDetails open other screens. Title methods take raw numbers and leave
 * formatting to the implementation.
 */
package com.solmerix.Solmerix.client.course_details.about.about.view;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.Project;
import com.solmerix.Solmerix.core_library.model.Review;

import java.util.List;

public interface AboutView {

    void showLoading(boolean shouldShow);

    void showOfflineView(boolean shouldShow);

    void setDownloadExtrasUrl(String url);

    void showProfileForAuthorWithUsername(int username);

    void showProjectsRow(boolean shouldShow);

    void showProjectsRowEmptyView();

    void showProjectsRowEmptyTitle();

    void setProjectsRowContent(List<Project> projects);

    void showProjectsRowSingularTitle(int numProjects);

    void showProjectsRowPluralTitle(int numProjects);

    void showProjectsListForCourse(Course course);

    void showDetailsForProject(Project project);

    void showReviewsRow(boolean shouldShow);

    void showReviewsRowEmptyView();

    void setReviewsRowEmptyViewNoReviewsMessage();

    void setReviewsRowEmptyViewNoWrittenReviewsMessage();

    void showReviewsRowEmptyTitle();

    void setReviewsRowContent(List<Review> reviews);

    /**
     * Takes a whole percentage, for example 92, which the implementation puts into the title text.
     */
    void showReviewsRowPercentPositiveReviewsTitle(int percentPositiveReviews);

    void showReviewsSeeAllButton(boolean shouldShow);

    void showReviewsListForCourse(Course course);

    void showStudentsRow(boolean shouldShow);

    void showStudentsRowEmptyView();

    void showStudentsRowEmptyTitle();

    void setStudentsRowContent(List<Author> authors);

    void showStudentsRowSingularTitle(int numStudents);

    void showStudentsRowPluralTitle(int numStudents);

    void showStudentsListForCourse(Course course);

    void showRelatedCoursesRow(boolean shouldShow);

    void showRelatedCoursesRowEmptyView();

    void setRelatedCoursesRowContent(List<Course> relatedCourses);

    void showCourseDetails(int courseId, String skuId);
}
