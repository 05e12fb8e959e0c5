package com.solmerix.Solmerix.core_library.usecase.course.discussion;

import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForUser;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.user.AppUser;

/**
 * A class's discussions as the given user sees them (with that user's likes).
 */
public class GetCourseDiscussions extends UseCaseForUser {

    public Course course;

    public GetCourseDiscussions(AppUser user) {
        super(user);
    }

    /** The user's id (its int username), or -1 when no user is given. */
    public int getUserId() {
        return getUsername();
    }
}
