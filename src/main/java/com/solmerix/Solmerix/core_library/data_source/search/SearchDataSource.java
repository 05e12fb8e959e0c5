/*
 * Contract for paged course search: a query string and a page number yield one list of courses.
 */
package com.solmerix.Solmerix.core_library.data_source.search;

import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

import rx.Observable;

public interface SearchDataSource {

    Observable<List<Course>> index(String query, Integer page);
}
