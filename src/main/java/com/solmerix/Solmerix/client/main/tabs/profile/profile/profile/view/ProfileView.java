/*
 * Lists the calls a profile screen must support. It fills rows with projects, followed tags and
 * taught courses, and sets the header, the title and the follow button. It also switches the
 * loading, empty, private, offline and signed-out states on or off, and answers whether the user
 * is signed out, whose profile is shown and whether it is the me page.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.BaseTag;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.Project;

import java.util.List;

public interface ProfileView {
    void showProjectsRow(Author user, List<Project> userProjectList);

    void showTagsYouFollowRow(List<? extends BaseTag> tagList);

    void showTeachingCoursesRow(Author user, List<Course> userTeachingCourseList);

    void showFollowButton(boolean isCurrentUserProfile);

    void showPageTitle(String formatIfNeeded);

    void showLoading(boolean isLoading);

    void showEmptyView(boolean visible);

    void showPrivateProfileView(boolean show);

    void showOfflineView(boolean show);

    void showSignedOutView(boolean isSignedOut);

    void showUserProfileHeader(Author user);

    boolean isSignedOut();

    boolean isCurrentUsersProfile();

    boolean isMePage();
}
