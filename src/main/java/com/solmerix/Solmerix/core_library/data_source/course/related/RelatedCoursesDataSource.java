/*
 * Contract for loading one page of courses related to the course with the given id, with optional
 * sort and filter and a page size given by limit.
 */
package com.solmerix.Solmerix.core_library.data_source.course.related;

import android.support.annotation.Nullable;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

import rx.Observable;

public interface RelatedCoursesDataSource {
    Observable<List<Course>> index(@Nullable Api.SortBy sort, @Nullable Api.Filter filter, int cousinId, int page, int limit);
}
