/*
 * Paged source of a user's courses; filter, sortBy and withPageSize return the source so they can
 * be chained before index.
 */
package com.solmerix.Solmerix.core_library.data_source.course.user_courses;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

import rx.Observable;

public interface UserCourseDataSource {

    UserCourseDataSource filter(Api.Filter filter);

    UserCourseDataSource sortBy(Api.SortBy order);

    UserCourseDataSource withPageSize(int size);

    Observable<List<Course>> index(int username, int page);

}
