/*
 * Fetches the classes related to the given class by its sku, one page per list call. The page size
 * is 10 unless withPageSize changes it before the call.
 */
package com.solmerix.Solmerix.core_library.usecase.course.related;

import com.solmerix.Solmerix.core_library.data_source.course.related.RelatedCoursesApi;
import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

import rx.Observable;

/**
 * Classes related to a class ({@code GET /classes?related_to=<sku>}), a page at a time.
 */
public class GetRelatedCoursesForCourse {

    private final Course course;
    private int pageSize = 10;

    public GetRelatedCoursesForCourse(Course course) {
        this.course = course;
    }

    /**
     * Returns this so it can chain after the constructor; each later list call uses the new size.
     */
    public GetRelatedCoursesForCourse withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public Observable<List<Course>> list(int page) {
        return new RelatedCoursesApi().index(null, null, course.sku, page, pageSize);
    }
}
