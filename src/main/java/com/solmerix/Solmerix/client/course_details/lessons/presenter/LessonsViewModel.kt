/*
 * Holds the lesson tab's state for one course. Construction takes a snapshot of the course as
 * CourseData and per-video rows, and builds the header and the analytics properties from the
 * current session user and the static resources. Handlers such as the save, follow and download
 * updaters later replace headerViewData or entries of lessons with modified copies, so these
 * fields are the state they share.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.course_details.Description
import com.solmerix.Solmerix.client.course_details.lessons.view.BadgeProgressViewState
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonTabLessonViewHolder
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsTabHeaderViewHolder
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelClassEvent
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.VideoMetadata

class LessonsViewModel(val course: Course) {
    val courseData: CourseData
    val trackedCourseProperties: MixpanelClassEvent.TrackedCourseProperties
    /**
     * The value is replaced as a whole through copy, and the copy must be assigned back here or
     * the change is lost.
     */
    var headerViewData: LessonsTabHeaderViewHolder.ViewData
    /**
     * Holds one row per course video in course.videos order, so a position here is the same video
     * as in courseData.videos and is the index that VideoDownloadStateUpdater writes to.
     */
    val lessons: ArrayList<LessonTabLessonViewHolder.ViewData>
    /**
     * Starts empty; nothing in this class adds to it.
     */
    val pendingLessons: ArrayList<LessonTabLessonViewHolder.ViewData>
    var badgeProgressState: BadgeProgressViewState? = null
    // Loaded by LessonsPresenter.loadRelatedCourses; until it answers, no row shows.
    var relatedCourses: List<RelatedCourseViewData>? = null

    init {
        // currentUser may be null. The safe call below then yields null, and the teacher
        // comparison evaluates to false.
        val user = Solmerix.getSessionManager().currentUser
        val resources = Solmerix.getStaticResources()
        val formatter = Description.Formatter()

        this.courseData = CourseData(course)
        this.trackedCourseProperties = MixpanelClassEvent.TrackedCourseProperties(
            course,
            user?.username == this.courseData.teacherUsername
        )
        // Objects from courses
        this.headerViewData =
                LessonsTabHeaderViewHolder.ViewData(resources, formatter.format(course.description), course)
        this.lessons =
                ArrayList(course.videos.map{ LessonTabLessonViewHolder.ViewData(it, resources) })
        this.pendingLessons = ArrayList()
    }

    /**
     * A flat snapshot of the Course fields the tab uses, taken once at construction; videos is a
     * new list built from the course's videos at that moment.
     */
    data class CourseData(
        val courseSku: Int,
        val videos: ArrayList<VideoData>,
        val title: String,
        val totalVideoDuration: String,
        val numStudents: Int,
        val numReviews: Int,
        val numPositiveReviews: Int,
        val numVideos: Int,
        val isFree: Boolean,
        val teacherUsername: Int,
        val isSaved: Boolean,
        val shareUrl: String,
        val gid: String
    ) {
        constructor(course: Course) : this (
            course.sku,
            ArrayList(course.videos.map { VideoData(it) }),
            course.title,
            course.totalVideoDuration,
            course.numStudents,
            course.numReviews,
            course.numPositiveReviews,
            course.numVideos,
            course.isFree,
            course.teacher.username,
            course.isSaved,
            course.webURL,
            course.gid
        )
    }

    /**
     * Snapshot of one video. isComplete is the only mutable field, so completion can change in
     * place while the other fields stay fixed.
     */
    data class VideoData(
        val index: Int,
        var isComplete: Boolean,
        val isLocked: Boolean,
        val durationSeconds: Int,
        val title: String,
        val id: Int
    ) {
        constructor(metadata: VideoMetadata) : this (
            metadata.index,
            metadata.isCompleted,
            metadata.isLocked,
            metadata.videoDurationSeconds,
            metadata.title,
            metadata.id
        )
    }

}
