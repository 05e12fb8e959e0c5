/*
 * Loads one course, either on its own or with a given user's data, as an Observable.
 */
package com.solmerix.Solmerix.core_library.data_source.course.course;

import com.solmerix.Solmerix.core_library.model.Course;

import rx.Observable;

public interface CourseDataSource {
    Observable<Course> show(int courseid);
    Observable<Course> getCourseForUser(int userId, int courseId);
}
