/*
 * Writes links between a course and its teacher into course_author_join, the table that
 * UserDao.getTeacherOfCourse joins through; insert runs one prepared insert in its own
 * transaction.
 */
package com.solmerix.Solmerix.core_library.data_source.course.teacher

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class CourseTeacher_Impl(private val __db: RoomDatabase) : CourseTeacher {

    private val __insertionAdapterOfCourseTeacherJoin = object : EntityInsertionAdapter<CourseTeacherJoin>(__db) {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `course_author_join` (`course_sku`,`author_username`) VALUES (?,?)"

        // Bind indexes follow the column list: the course sku is 1 and the author username is 2,
        // both bound as longs.
        override fun bind(statement: SupportSQLiteStatement, entity: CourseTeacherJoin) {
            statement.bindLong(1, entity.courseSku.toLong())
            statement.bindLong(2, entity.authorUsername.toLong())
        }
    }

    /**
     * OR IGNORE leaves a conflicting row as it is, and SQLite then reports -1 as the returned id
     * instead of throwing.
     */
    override fun insert(join: CourseTeacherJoin): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val id = __insertionAdapterOfCourseTeacherJoin.insertAndReturnId(join)
            __db.setTransactionSuccessful()
            return id
        } finally {
            __db.endTransaction()
        }
    }
}
