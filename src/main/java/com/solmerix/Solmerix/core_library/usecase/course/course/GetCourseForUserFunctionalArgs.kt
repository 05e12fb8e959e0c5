/*
 * Bundles the calls a course lookup needs as replaceable function values: REST and GraphQL
 * fetches, a downloaded-course read, a download-size query, a metadata update and a saved-state
 * check. Each one defaults to a live network, download-manager or session-backed call, and a
 * caller can swap any of them by named argument. Course ids come in as Int and are turned into
 * strings for the GraphQL, download-size and saved-class calls.
 */
package com.solmerix.Solmerix.core_library.usecase.course.course

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService
import com.solmerix.Solmerix.client.downloads.usecases.GetCourseDownloadSize
import com.solmerix.Solmerix.core_library.usecase.course.offline.UpdateDownloadedCourseMetadata
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.services.course.CourseApi
import com.solmerix.skillshareapi.api.services.course.saved.SavedClassApi
import com.solmerix.skillshareapi.graphql.Classes
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Every parameter has a default, so a no-argument constructor gives the full live wiring.
 * getSaveStateFunction reads the current user each time it is invoked, not at construction.
 */
class GetCourseForUserFunctionalArgs(
    val getFromRestApiFunction: (Int, Int) -> Single<CourseApi.CourseApiResponse> = { userId: Int, courseId: Int ->
        CourseApi(CourseApi.Service::class.java).getCourseForUser(userId, courseId)
    },

    @Suppress("UNCHECKED_CAST")
    val getFromGqlApiFunction: (Int) -> Single<Classes.ClassBySkuResponse> = { courseId: Int ->
        Classes().classBySku(courseId.toString()) as Single<Classes.ClassBySkuResponse>
    },

    val getFromDownloadsFunction: (Int) -> Maybe<Course> = { courseId: Int ->
        Solmerix.getCourseDownloadManager().getDownloadedCourse(courseId)
    },

    val getDownloadSizeFunction: (Int) -> Single<GetCourseDownloadSize.GetCourseDownloadSizeResponse> = { courseId: Int ->
        GetCourseDownloadSize("${courseId}")
            .getDownloadSize()
    },

    val updateDownloadFunction: (course: Course) -> Completable = { course: Course ->
        Solmerix.getCourseDownloadManager().getDownloadStateForCourse(course.sku.toString())
            .flatMapCompletable { downloadState ->
                when (downloadState) {
                    // Only a completely downloaded course has its stored row overwritten with the
                    // given course. Any other state completes without touching the database.
                    CourseDownloadService.CourseDownloadState.COMPLETE -> {
                        UpdateDownloadedCourseMetadata().database.courseDao().updateCourse(
                            course
                        )
                    }
                    else -> Completable.complete()
                }
            }
    },

    val getSaveStateFunction: (Int) -> Single<Boolean> = { it: Int ->
        val user = Solmerix.getSessionManager().getCurrentUser()
        SavedClassApi(SavedClassApi.Service::class.java)
            .classIsSavedForUser(user.username, it.toString())
    },
)
