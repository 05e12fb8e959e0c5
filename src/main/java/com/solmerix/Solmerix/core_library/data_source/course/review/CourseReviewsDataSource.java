/*
 * Contract for fetching a course's reviews by SKU with a filter, and for setting the page size
 * first through a chainable call.
 */
package com.solmerix.Solmerix.core_library.data_source.course.review;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Review;

import java.util.List;

import rx.Observable;

public interface CourseReviewsDataSource {
    CourseReviewsDataSource withPageSize(int pageSize);

    Observable<List<Review>> index(int courseSku, Api.Filter filter);
}
