package com.solmerix.Solmerix.core_library.data_source.course.download

import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.course.teacher.CourseTeacher
import com.solmerix.Solmerix.core_library.data_source.course.teacher.CourseTeacherJoin
import com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao
import com.solmerix.Solmerix.core_library.data_source.roster.download.RosterDao
import com.solmerix.Solmerix.core_library.data_source.video.download.VideoMetadataDao
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillsharecore.utils.CollectionUtil
import io.reactivex.Completable

/**
 * Stores a downloaded course together with its videos, roster and teacher.
 */
abstract class DownloadedCourseDao(database: SolmerixDatabase) {
    val mCourseDao: CourseDao = database.courseDao()
    val videoDao: VideoMetadataDao = database.videoMetadataDao()
    val rosterDao: RosterDao = database.rosterDao()
    val teacherDao: UserDao = database.userDao()
    val courseTeacherDao: CourseTeacher = database.courseTeacher()

    /**
     * The teacher row is written before the join row that names it. Null or empty video lists
     * are skipped, and so are a missing roster and teacher.
     */
    open fun save(course: Course) {
        mCourseDao.insert(course)
        if (!CollectionUtil.isEmpty(course.videos)) {
            videoDao.insertAll(course.videos)
        }
        course.roster?.also { rosterDao.create(it) }
        course.teacher?.also {
            teacherDao.insert(it)
            courseTeacherDao.insert(CourseTeacherJoin(course.sku, it.username))
        }
    }

    /** Writes a stored course's changed fields and its videos' (played position, completion). */
    open fun update(course: Course): Completable = Completable.fromAction {
        mCourseDao.update(course)
        course.videos?.let { videoDao.updateAll(it) }
    }
}
