/*
 * Contract for loading a course's students, with a chainable page-size setting that applies to
 * later index calls.
 */
package com.solmerix.Solmerix.core_library.data_source.course.students;

import com.solmerix.Solmerix.core_library.model.Author;

import java.util.List;

import rx.Observable;

public interface CourseStudentsDataSource {
    CourseStudentsDataSource withPageSize(int pageSize);

    Observable<List<Author>> index(int courseSku);
}
