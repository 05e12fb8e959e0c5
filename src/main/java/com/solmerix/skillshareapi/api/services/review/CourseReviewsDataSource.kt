/*
 * Defines course review loading with chainable setters that store paging state for later calls.
 */
package com.solmerix.skillshareapi.api.services.review

import com.solmerix.skillshareapi.api.models.Review
import io.reactivex.Single

interface CourseReviewsDataSource {
    fun getReviewsForCourse(id: Int): Single<List<Review>>
    fun page(page: Int): CourseReviewsDataSource
    fun pageSize(pageSize: Int): CourseReviewsDataSource
}
