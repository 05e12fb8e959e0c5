package com.solmerix.Solmerix.core_library.data_source.course.download

import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueTask
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.course.teacher.CourseTeacher
import com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao
import com.solmerix.Solmerix.core_library.data_source.roster.download.RosterDao
import com.solmerix.Solmerix.core_library.data_source.video.download.VideoMetadataDao
import com.solmerix.skillshareapi.api.models.Course

/**
 * Stores a downloaded course together with its videos, roster and teacher.
 */
abstract class DownloadedCourseDao(database: SolmerixDatabase) {
    val mCourseDao: CourseDao = database.courseDao()
    val videoDao: VideoMetadataDao = database.videoMetadataDao()
    val rosterDao: RosterDao = database.rosterDao()
    val teacherDao: UserDao = database.userDao()
    val courseTeacherDao: CourseTeacher = database.courseTeacher()

    open fun save(course: Course) {
        DownloadQueueTask(2, this, course).run()
    }
}
