/*
 * Turns related courses into view data as a Single list: courses whose teacher appears among
 * hidden USER entities are dropped, the rest are mapped in order, and an empty input gives an
 * empty list.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.skillshareapi.api.models.Course
import io.reactivex.Observable
import io.reactivex.Single

internal class RelatedCoursesMapper(private val presenter: LessonsPresenter) : (List<Course>) -> Single<List<RelatedCourseViewData>> {

    override fun invoke(relatedCourses: List<Course>): Single<List<RelatedCourseViewData>> =
        Observable.fromIterable(relatedCourses)
            .filter { NotHiddenTeacherFilter(presenter).invoke(it) }
            .map { ToRelatedCourseViewData(presenter).invoke(it) }
            .toList()
}
