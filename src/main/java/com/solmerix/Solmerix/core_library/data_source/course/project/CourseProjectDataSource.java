/*
 * Contract for loading a course's projects by SKU, with a chainable page-size setting applied
 * before index.
 */
package com.solmerix.Solmerix.core_library.data_source.course.project;

import com.solmerix.Solmerix.core_library.model.Project;

import java.util.List;

import rx.Observable;

public interface CourseProjectDataSource {
    CourseProjectDataSource withPageSize(int pageSize);

    Observable<List<Project>> index(int courseSku);
}
