/*
 * Screen actions the my-courses presenter drives: downloaded courses and the sign-in modal.
 */
package com.solmerix.Solmerix.client.main.tabs.my_courses;

public interface MyCoursesView {
    void showDownloadedCourses();
    void showSignInModal(boolean show);
}
