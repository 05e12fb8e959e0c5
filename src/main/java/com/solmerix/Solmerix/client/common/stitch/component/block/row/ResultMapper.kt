/*
 * A single RxJava Function whose behavior is chosen by the integer variant given at construction,
 * so one class serves many mapping and error-handling steps. Variants 0, 1, 3, 4, 18 and 19, plus
 * the default, transform success values: download events, downloaded courses, courses, comments,
 * tag responses and video metadata. Variants 2 and 5 through 17 take a Throwable and turn it into
 * a typed Error response or failure value. Every branch casts its input unchecked, so passing the
 * wrong type for a variant throws ClassCastException when apply runs.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.row

import com.google.android.exoplayer2.analytics.m
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService
import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.Solmerix.client.downloads.presenter.CourseDownloadViewModel
import com.solmerix.Solmerix.client.downloads.usecases.GetCourseDownloadSize
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.discussion.Comment
import com.solmerix.skillshareapi.api.services.discussion.DiscussionApi
import com.solmerix.skillshareapi.api.services.tags.UserTagApi
import com.solmerix.skillshareapi.api.services.video_metadata.CourseVideoMetadataApi
import com.solmerix.skillshareapi.auth.AuthResult
import com.solmerix.skillshareapi.graphql.Classes
import com.solmerix.skillshareapi.graphql.home.Home
import com.solmerix.skillshareapi.graphql.inspiration.LikeUnlikeDatasource
import com.solmerix.skillshareapi.graphql.inspiration.ProjectsInspirationResponse
import com.solmerix.skillshareapi.graphql.learningPaths.LearningPathsDatasource
import com.solmerix.skillshareapi.graphql.search.SearchV2
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.SSLog
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleMap

/**
 * Maps the results and errors of several Rx pipelines; [variant] picks the mapping.
 */
class ResultMapper(private val variant: Int) : Function<Any, Any> {

    /**
     * The captured argument is ignored; this overload only forwards variant to the primary
     * constructor.
     */
    constructor(captured: Any?, variant: Int) : this(variant)

    @Suppress("UNCHECKED_CAST")
    override fun apply(data: Any): Any {
        // Values 0 to 19 each select a branch. Any other value, including a negative one, falls to
        // the default, which reads totalVideosSize from a CourseVideoMetadataApi.ShowResponse.
        return when (variant) {
            // Delegates download update events to the mapper on ResumeCourseRowView.
            0 -> ResumeCourseRowView.mapDownloadUpdateEvent(data as DownloadUpdateEvent)
            // Wraps each downloaded course in its own view model and keeps the input order; an
            // empty list yields an empty list.
            1 -> {
                val courses = data as List<CourseDownloadService.DownloadedCourse>
                val viewModels = ArrayList<CourseDownloadViewModel>()
                for (course in courses) {
                    viewModels.add(CourseDownloadViewModel(course))
                }
                viewModels
            }
            2 -> {
                val throwable = data as Throwable
                // An SSException is wrapped as it is. Any other throwable becomes a new
                // SSException at VERBOSE level in the API category, with the original as its
                // cause. The details come from passing the key error_message and the throwable's
                // message (or the text null when it has none) to m.o.
                if (throwable is SSException) {
                    GetCourseDownloadSize.GetCourseDownloadSizeResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.VERBOSE
                    val details = m.o("error_message", throwable.message ?: "null")
                    val exception = SSException(level, "Error getting course download size", category, throwable, details)
                    GetCourseDownloadSize.GetCourseDownloadSizeResponse.Error(exception)
                }
            }
            // Passes the value through unchanged and only checks that it is a List.
            3 -> data as List<*>
            4 -> (data as Course).sku
            // The cast only asserts that the input is a Throwable. Every error becomes
            // AuthResult.Failed, and none of its detail is kept.
            5 -> {
                data as Throwable
                AuthResult.Failed
            }
            // Variants 6 through 16 follow the same pattern as variant 2 but use ERROR level, each
            // with its own message and response type.
            6 -> {
                val throwable = data as Throwable
                if (throwable is SSException) {
                    Classes.SaveUnsaveClassResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.ERROR
                    val details = m.o("error_message", throwable.message ?: "null")
                    val exception = SSException(level, "Error using GQL SaveUserClass", category, throwable, details)
                    Classes.SaveUnsaveClassResponse.Error(exception)
                }
            }
            7 -> {
                val throwable = data as Throwable
                if (throwable is SSException) {
                    Classes.ClassBySkuResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.ERROR
                    val details = m.o("error_message", throwable.message ?: "null")
                    val exception = SSException(level, "Error getting GQL ClassBySku", category, throwable, details)
                    Classes.ClassBySkuResponse.Error(exception)
                }
            }
            // Produces the same response type as variant 6; only the exception message differs.
            8 -> {
                val throwable = data as Throwable
                if (throwable is SSException) {
                    Classes.SaveUnsaveClassResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.ERROR
                    val details = m.o("error_message", throwable.message ?: "null")
                    val exception = SSException(level, "Error using GQL UnsaveUserClass", category, throwable, details)
                    Classes.SaveUnsaveClassResponse.Error(exception)
                }
            }
            9 -> {
                val throwable = data as Throwable
                if (throwable is SSException) {
                    Home.UserStatsResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.ERROR
                    val details = m.o("error_message", throwable.message ?: "null")
                    val exception = SSException(level, "Error using GQL fetch user stats", category, throwable, details)
                    Home.UserStatsResponse.Error(exception)
                }
            }
            // Variants 10 to 13 and 16 use the shorter SSException constructor, so no
            // error_message detail is attached.
            10 -> {
                val throwable = data as Throwable
                if (throwable is SSException) {
                    LikeUnlikeDatasource.LikeUnlikeResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.ERROR
                    val exception = SSException("Error liking likeable", throwable, category, level)
                    LikeUnlikeDatasource.LikeUnlikeResponse.Error(exception)
                }
            }
            11 -> {
                val throwable = data as Throwable
                if (throwable is SSException) {
                    LikeUnlikeDatasource.LikeUnlikeResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.ERROR
                    val exception = SSException("Error unliking likeable", throwable, category, level)
                    LikeUnlikeDatasource.LikeUnlikeResponse.Error(exception)
                }
            }
            12 -> {
                val throwable = data as Throwable
                if (throwable is SSException) {
                    ProjectsInspirationResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.ERROR
                    val exception = SSException("Error getting ProjectsInspirationList", throwable, category, level)
                    ProjectsInspirationResponse.Error(exception)
                }
            }
            13 -> {
                val throwable = data as Throwable
                if (throwable is SSException) {
                    LearningPathsDatasource.GetLearningPathResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.ERROR
                    val exception = SSException("Error getting learning path", throwable, category, level)
                    LearningPathsDatasource.GetLearningPathResponse.Error(exception)
                }
            }
            14 -> {
                val throwable = data as Throwable
                if (throwable is SSException) {
                    LearningPathsDatasource.SaveUnsaveLearningPathResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.ERROR
                    val details = m.o("error_message", throwable.message ?: "null")
                    val exception = SSException(level, "Error using GQL UnsaveUserLearningPath", category, throwable, details)
                    LearningPathsDatasource.SaveUnsaveLearningPathResponse.Error(exception)
                }
            }
            // Produces the same response type as variant 14; only the exception message differs.
            15 -> {
                val throwable = data as Throwable
                if (throwable is SSException) {
                    LearningPathsDatasource.SaveUnsaveLearningPathResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.ERROR
                    val details = m.o("error_message", throwable.message ?: "null")
                    val exception = SSException(level, "Error using GQL SaveUserLearningPath", category, throwable, details)
                    LearningPathsDatasource.SaveUnsaveLearningPathResponse.Error(exception)
                }
            }
            16 -> {
                val throwable = data as Throwable
                if (throwable is SSException) {
                    LearningPathsDatasource.GetSavedLearningPathsResponse.Error(throwable)
                } else {
                    val category = SSLog.Category.API.value
                    val level = Level.ERROR
                    val exception = SSException("Error getting saved learning paths", throwable, category, level)
                    LearningPathsDatasource.GetSavedLearningPathsResponse.Error(exception)
                }
            }
            // Unlike the other error branches, this one wraps even an SSException again, at
            // VERBOSE level. The response therefore always carries a new exception with the
            // original as its cause.
            17 -> {
                val throwable = data as Throwable
                val category = SSLog.Category.API.value
                val level = Level.VERBOSE
                val details = m.o("error_message", throwable.message ?: "null")
                val exception = SSException(level, "Error using GQL SearchV2Facets", category, throwable, details)
                SearchV2.FilterFacetResponse.Error(exception)
            }
            // Returns a Single rather than a plain value. It looks up the comment's commentableId
            // through a new DiscussionApi and maps the result with CapturingMapper variant 6, with
            // the comment captured. Nothing is fetched until that Single is subscribed.
            18 -> {
                val comment = data as Comment
                val single = DiscussionApi().show(comment.commentableId)
                SingleMap(single, CapturingMapper(comment, 6))
            }
            // Extracts the user tag list from the response's embedded section.
            19 -> (data as UserTagApi.IndexResponse).embedded.userTagList
            else -> (data as CourseVideoMetadataApi.ShowResponse).totalVideosSize
        }
    }
}
