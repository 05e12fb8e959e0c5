/*
 * Defines the course_author_join row as a Room entity whose primary key is the course_sku and
 * author_username pair, so one pair is stored at most once; CourseTeacher.insert ignores a repeat
 * and returns -1.
 */
package com.solmerix.Solmerix.core_library.data_source.course.teacher

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.User

/**
 * Links a stored course to its teacher. Deleting either side removes the link.
 */
@Entity(
    tableName = "course_author_join",
    primaryKeys = ["course_sku", "author_username"],
    indices = [Index("course_sku"), Index("author_username")],
    foreignKeys = [
        ForeignKey(entity = Course::class, parentColumns = ["sku"], childColumns = ["course_sku"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = User::class, parentColumns = ["username"], childColumns = ["author_username"], onDelete = ForeignKey.CASCADE)
    ]
)
/**
 * Each column also has its own index, so lookups through either foreign key avoid a full table
 * scan.
 */
data class CourseTeacherJoin(
    @ColumnInfo(name = "course_sku") val courseSku: Int,
    @ColumnInfo(name = "author_username") val authorUsername: Int
)
