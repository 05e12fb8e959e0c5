package com.solmerix.skillshareapi.api.services.course

import io.reactivex.Single

/** A source of a class as one user sees it (with that user's progress and access). */
interface CourseDataSource {
  fun getCourseForUser(username: Int, courseSku: Int): Single<CourseApi.CourseApiResponse>
}
