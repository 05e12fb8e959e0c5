package com.solmerix.Solmerix.core_library.data_source.course.download

import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.skillshareapi.api.models.Course

/**
 * Runs each save in one transaction, so a course is stored whole or not at all.
 */
class DownloadedCourseDao_Impl(private val __db: SolmerixDatabase) : DownloadedCourseDao(__db) {
    override fun save(course: Course) {
        __db.runInTransaction { super.save(course) }
    }
}
