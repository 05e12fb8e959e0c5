/*
 * Contract for loading one page of a course's discussions as a single emitted list.
 */
package com.solmerix.Solmerix.core_library.data_source.course.discussion;

import com.solmerix.Solmerix.core_library.model.Discussion;

import java.util.List;

import rx.Observable;

public interface CourseDiscussionsDataSource {
    Observable<List<Discussion>> index(int courseSku, int page);
}
