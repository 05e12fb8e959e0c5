package com.solmerix.Solmerix.core_library.data_source.course.teacher

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Course-to-teacher links (the course_author_join table).
 */
@Dao
interface CourseTeacher {
    /** Returns the new row id, or -1 when the link is already stored. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(join: CourseTeacherJoin): Long
}
